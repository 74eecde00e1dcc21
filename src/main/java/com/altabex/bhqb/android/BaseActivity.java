/*
 * Gives every screen one shared progress dialog that can be shown or dismissed from any thread and
 * is closed along with the activity. Subclasses may also override the empty trade-password hook.
 */
package com.altabex.bhqb.android;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    /**
     * Created on the first showProgress and reused after that; it is only touched on the UI
     * thread.
     */
    private ProgressDialog progressDialog;

    /**
     * 显示加载框
     *
     * @param cancelable 能否按返回键取消
     */
    public void showProgress(final boolean cancelable) {
        // Posting through runOnUiThread lets worker threads call this; on the UI thread the body
        // runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity has no usable window for a dialog, so the request is
                // dropped.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                // Set on every call, so the same dialog can switch between cancelable and not.
                progressDialog.setCancelable(cancelable);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * 关闭加载框，可在任意线程调用
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 交易密码输入完成
     */
    protected void onIdentitySubmitted(String password) {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
