/*
 * Fragment counterpart of BaseActivity's progress handling, which uses the host activity for both
 * the UI thread and the dialog. It also detects the soft keyboard from the layout changes of
 * whatever view registers this fragment as its OnLayoutChangeListener. The empty hooks are there
 * for subclasses to override.
 */
package com.altabex.bhqb.android;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnLayoutChangeListener {
    private ProgressDialog progressDialog;

    public void showProgress(final boolean cancelable) {
        // getActivity is null while the fragment is detached, and then the request is dropped.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    // The dialog is built on the host activity, because a dialog needs an activity
                    // window.
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setCancelable(cancelable);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    public void dismissProgress() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Dismissed when the view goes, not when the fragment is destroyed, so no dialog stays
        // over a screen whose content is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void onDataReady() {
    }

    protected void onKeyboardShown() {
    }

    protected void onKeyboardHidden() {
    }

    public void showPageState(int state) {
    }

    /**
     * 根布局底边变化超过屏幕高度的1/3视为软键盘弹出或收起
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom means the view had not been laid out yet, as on its first layout, so there
        // is nothing to compare.
        if (oldBottom == 0 || bottom == 0) {
            return;
        }
        // E.g. on a screen 1920 pixels high the threshold is 640. A bottom falling from 1920 to
        // 1100 moves 820 pixels and counts as the keyboard opening, while a 200-pixel change is
        // ignored.
        int threshold = v.getResources().getDisplayMetrics().heightPixels / 3;
        if (oldBottom - bottom > threshold) {
            onKeyboardShown();
        } else if (bottom - oldBottom > threshold) {
            onKeyboardHidden();
        }
    }
}
