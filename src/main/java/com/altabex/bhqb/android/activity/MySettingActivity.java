/*
 * Settings screen with a push switch, about and feedback links, a version line and a logout
 * button. The handlers are public methods that take a `View`, the signature Android uses for click
 * handlers declared in layouts. `pushEnabled` mirrors the stored push preference. It is read once
 * in `onCreate`, and each toggle then updates the image, the push SDK and the preference together.
 * Whether the logout button is shown is decided again on each resume from `hasLandToken`. Logging
 * out clears the saved data and goes back to the main activity.
 */
package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.AppVersionRespItem;
import com.altabex.bhqb.service.UpdateService;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.view.DialogNoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

public class MySettingActivity extends BaseActivity {

    private static final String TAG = MySettingActivity.class.getSimpleName();
    /**
     * `pushEnabled` is the in-memory copy of the stored push preference, and `onPushClick`
     * branches on it.
     */
    boolean pushEnabled;
    ImageView pushSwitch;
    private TextView versionText;
    private TextView logoutButton;
    public static final String LOGIN_BROADCAST_ACTION = "login.broadcast.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.Y);


        new TitleBarBuilder(this).setWhiteBackground()
                .setTitle("设置", null)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // This is read before `initViews`, because `initViews` picks the switch image from it.
        pushEnabled = LastingSharedPref.getInstance().isPush();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is checked on every resume, so a login or logout done on another screen shows up
        // here. It also restores the colour and clickability that `onLoginOffClick` may have
        // changed.
        if (LastingSharedPref.getInstance().hasLandToken()) {
            logoutButton.setTextColor(getResources().getColor(R.color.aS));
            logoutButton.setClickable(true);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        pushSwitch = (ImageView) findViewById(R.id.fl);
        versionText = (TextView) findViewById(R.id.py);
        logoutButton = (TextView) findViewById(R.id.mj);

        // The version name gets a "V" in front, so version name 1.2.0 is shown as V1.2.0.
        versionText.setText("V" + ToolUtils.getAppVersionName(MySettingActivity.this));

        if (pushEnabled) {
            pushSwitch.setImageResource(R.drawable.fD);
            pushEnabled = true;
        } else {
            pushSwitch.setImageResource(R.drawable.dZ);
            pushEnabled = false;
        }
    }

    /**
     * 关于我们
     */
    public void onClickAbout(View view) {

        MobclickAgent.onEvent(this, "aboutBtn");
        Intent intent = new Intent(this, CommonH5Activity.class);
        intent.putExtra("ext_key_from", CommonH5Activity.PAGE_ABOUT);
        intent.putExtra("title", "关于我们");
        startActivity(intent);
    }


    /**
     * 意见反馈
     */

    public void onClickFeedback(View view) {
        MobclickAgent.onEvent(this, "feedBack");
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * 版本信息
     */

    public void onClickVersion(View view) {
        // No version check runs here; the toast text is always the same.
        ToastUtil.showToast(BhqbApp.getInstance(), "当前已是最新版本");
    }

    public void onPushClick(View view) {
        MobclickAgent.onEvent(this, "pushSettingBtn");
        // Turning push off needs confirmation in a dialog, while turning it on happens at once
        // with only a toast.
        if (pushEnabled) {
            ToolUtils.showMyDialog(this, "关闭推送后，将无法及时收到账户相关通知，确定要关闭推送", null, "确定", new DialogNoDoubleClickListener() {
                        // On confirm, push is turned off in the SDK and the stored preference is
                        // set to false. The flag is cleared and then the image is changed, so all
                        // four stay in step.
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            //关闭推送通知
                            PushManager.getInstance().turnOffPush(MySettingActivity.this);
                            LastingSharedPref.getInstance().setPush(false);
                            pushEnabled = false;
                            dialog.dismiss();

                            pushSwitch.setImageResource(R.drawable.dZ);

                        }
                    }
                    , "取消", new DialogNoDoubleClickListener() {
                        // Cancelling only closes the dialog and leaves push, the preference and
                        // the switch image as they were.
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

        } else {
            ToastUtil.showToast(this, "消息推送已打开");
            //打开推送通知
            pushSwitch.setImageResource(R.drawable.fD);
            PushManager.getInstance().turnOnPush(this);
            LastingSharedPref.getInstance().setPush(true);
            pushEnabled = true;
        }

    }

    /**
     * 退出登录
     */
    public void onLoginOffClick(View view) {

        MobclickAgent.onEvent(this, "logout");

        TextView l = (TextView) view;

        // The token is read again at click time rather than relying on the button's visibility,
        // which was set at the last resume.
        boolean hasLandToken = LastingSharedPref.getInstance().hasLandToken();

        //没有登录时，按钮不可点击,并且将素材换成不可点击
        if (!hasLandToken){
            l.setClickable(false);
            l.setTextColor(getResources().getColor(R.color.bd));
        } else {
            l.setClickable(true);
            l.setTextColor(getResources().getColor(R.color.S));
        }

        if (hasLandToken) {
            ToolUtils.showLogOutDialog(MySettingActivity.this, "确定退出登录", null, "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Saved data is cleared before the main screen starts, so that screen
                            // starts after the clear.
                            LastingSharedPref.getInstance().clearSavedData();

                            // These static flags are set before `startActivity`, so they are
                            // already in place when the main activity reads them.
                            MainActivityNewActivity.initialized = true;
                            MainActivityNewActivity.homeMode = true;
                            Intent intent = new Intent(MySettingActivity.this, MainActivityNewActivity.class);
                            startActivity(intent);

                            // `finish` removes settings from the back stack, so pressing back from
                            // the main screen does not return here.
                            finish();
                            dialog.dismiss();


                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

        }

    }

    /**
     * 更新版本
     *
     * @param hasDetail    有无版本更新说明
     */
    private void showUpdateDialog(final int version, final String downloadLink, boolean hasDetail) {

        String updateDetail = LastingSharedPref.getInstance().getAppVersionRespItem(AppVersionRespItem.class).getUpdateDetail();
        // The stored update detail is used only when `hasDetail` is true and it is not empty. In
        // every other case the default string resource is shown.
        if (hasDetail) {
            if (TextUtils.isEmpty(updateDetail)) {
                updateDetail = getString(R.string.fE);
            }
        } else {
            // 更新详情为空
            updateDetail = getString(R.string.fE);
        }
        // The confirm button closes the dialog and starts `UpdateService` with the download link
        // and version code as extras. The second button, labelled with a single space, only closes
        // the dialog.
        ToolUtils.showUpdateDialog(MySettingActivity.this, updateDetail, "发现新版本", getString(R.string.fv), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(MySettingActivity.this, UpdateService.class);
                        intent.putExtra("download_link", downloadLink);
                        intent.putExtra("version_code", version);
                        startService(intent);
                    }
                }, " ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
