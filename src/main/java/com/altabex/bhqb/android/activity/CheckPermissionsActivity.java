/*
 * Activity base that, on each resume, requests whichever location, storage and phone-state
 * permissions it still lacks, until one request returns a denial. findDeniedPermissions builds the
 * list and requestMissingPermissions sends it with REQUEST_CODE. onRequestPermissionsResult checks
 * the results. On any denial it shows a non-cancelable dialog whose buttons either finish the
 * activity or open the app's system settings page, and it turns off further checks. The back key
 * always finishes the activity.
 */
package com.altabex.bhqb.android.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.altabex.bhqb.R;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends FragmentActivity implements
	ActivityCompat.OnRequestPermissionsResultCallback {
    
    private static final int REQUEST_CODE = 0; // 请求码

    /**
     * Protected and not final, so a subclass can change the list before onResume uses it.
     */
    protected String[] requiredPermissions = new String[] { 
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, 
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    };
    
    /**
     * Once cleared in onRequestPermissionsResult it is never set back, so this instance stops
     * asking.
     */
    private boolean shouldCheckPermissions = true; // 默认为true，当被用户拒绝一次则后续不再检查

    @Override
    protected void onResume() {
	super.onResume();
	if (shouldCheckPermissions) {
	    requestMissingPermissions(requiredPermissions);
	}
    }

    /**
     * 申请所需要的权限
     */
    private void requestMissingPermissions(final String... permissions) {
	List<String> deniedPermissions = findDeniedPermissions(permissions);
	// With nothing missing, no request is made and no result callback follows.
	if (deniedPermissions != null && deniedPermissions.size() > 0) {
	    ActivityCompat.requestPermissions(this, 
		    deniedPermissions.toArray(new String[deniedPermissions.size()]),
		    REQUEST_CODE);
	}
    }

    /**
     * 未授权的权限，以及需要向用户说明理由的权限，都会被加入返回的集合。
     * 
     * @param permissions  申请的权限参数
     * @return 获取没有授权的权限一个子集合
     */
    private List<String> findDeniedPermissions(String[] permissions) {
	List<String> deniedPermissions = new ArrayList<String>();
	for (String perm : permissions) {
	    // ContextCompat是兼容包中的方法，类似工具类
	    if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
		deniedPermissions.add(perm);
	    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
		deniedPermissions.add(perm);
	    }
	}
	return deniedPermissions;
    }

    /**
     * PackageManager.PERMISSION_GRANTED = 0
     * PackageManager.PERMISSION_DENIED = -1
     * <li>返回false就是授权没有全部成功</li>
     */
    private boolean allGranted(int[] grantResults) {
	// An empty results array, which Android delivers when the request is cancelled, counts as all
	// granted, so no dialog appears and the next resume asks again.
	boolean allGranted = true;
	// 如果返回的结果存在-1就说明有权限没有申请成功
	for (int result : grantResults) {
	    if (result != PackageManager.PERMISSION_GRANTED) {
		allGranted = false;
		break;
	    }
	}
	return allGranted;
    }

    // 请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
	    String[] permissions, int[] grantResults) {
	if (requestCode == REQUEST_CODE && !allGranted(grantResults)) {
	    showPermissionDeniedDialog();
	    // Without this, the onResume that runs when the dialog or the settings page closes would
	    // request the denied permissions again.
	    shouldCheckPermissions = false;
	}
    }

    // 显示提示信息
    private void showPermissionDeniedDialog() {
	new AlertDialog.Builder(this)
	.setTitle(R.string.cV)
	.setMessage(R.string.cU)
	.setNegativeButton(R.string.av, new ExitListener(this))
	 .setPositiveButton(R.string.dS, new SettingsListener(this))
	 .setCancelable(false).show();
    }

    // 启动应用的设置
    void openAppSettings() {
	Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	// The package: URI selects this app's own details page in system settings.
	intent.setData(Uri.parse("package:" + getPackageName()));
	startActivity(intent);
    }
    
    // 返回键结束本Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed and always finishes the activity; other keys go to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private static final class ExitListener implements DialogInterface.OnClickListener {
        final CheckPermissionsActivity outerActivity;

        ExitListener(final CheckPermissionsActivity outerActivity) {
            super();
            this.outerActivity = outerActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The negative button closes the activity.
            outerActivity.finish();
        }
    }

    private static final class SettingsListener implements DialogInterface.OnClickListener {
        final CheckPermissionsActivity outerActivity;

        SettingsListener(final CheckPermissionsActivity outerActivity) {
            super();
            this.outerActivity = outerActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button opens the settings page; the activity stays open behind it.
            outerActivity.openAppSettings();
        }
    }
}
