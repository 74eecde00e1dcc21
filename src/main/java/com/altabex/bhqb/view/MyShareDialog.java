/*
 * Shows a dialog with a close control and four share options, built and wired on the first show()
 * and reused afterwards. Each option calls the matching OnShareClickListener method, if a listener
 * is set, and then dismisses the dialog. Options use NoDoubleClickListener, so a second tap on the
 * same option within 5000 ms of the last accepted one is ignored.
 */
package com.altabex.bhqb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altabex.bhqb.R;

public class MyShareDialog {
    Dialog dialog;
    private Activity activity;
    private View contentView;
    private int screenWidth;
    private int screenHeight;

    public MyShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Screen size is read on every call, but the width is applied only when the dialog is
        // first created.
        screenHeight = getScreenHeight(activity);
        screenWidth = getScreenWidth(activity);
        if (contentView == null) {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied.
            contentView = LayoutInflater.from(activity).inflate(R.layout.bu, null);
        }

        if (dialog == null) {
            dialog = new Dialog(activity, R.style.gU);
            dialog.setContentView(contentView);

            WindowManager.LayoutParams parentParams = dialog.getWindow().getAttributes();
            parentParams.width = screenWidth;
            dialog.getWindow().setAttributes(parentParams);
            // Touches outside no longer dismiss it; the back key still cancels, as dialogs are
            // cancelable by default.
            dialog.setCanceledOnTouchOutside(false);

            RelativeLayout rl_close = contentView.findViewById(R.id.bE);
            LinearLayout ll_one = contentView.findViewById(R.id.ly);
            LinearLayout ll_two = contentView.findViewById(R.id.lz);
            LinearLayout ll_three = contentView.findViewById(R.id.lw);
            LinearLayout ll_four = contentView.findViewById(R.id.lx);

            // The close control has no click guard, unlike the four options.
            rl_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Each option gets its own guard instance, so the 5000 ms window is tracked per
            // option; the listener is notified before the dismiss.
            ll_one.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void handleClick(View v) {
                    if (listener != null) {
                        listener.onFirstShareOption();
                    }
                    dialog.dismiss();
                }
            });

            ll_two.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void handleClick(View v) {
                    if (listener != null) {
                        listener.onSecondShareOption();
                    }
                    dialog.dismiss();
                }
            });

            ll_three.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void handleClick(View v) {
                    if (listener != null) {
                        listener.onThirdShareOption();
                    }
                    dialog.dismiss();
                }
            });

            ll_four.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void handleClick(View v) {
                    if (listener != null) {
                        listener.onFourthShareOption();
                    }
                    dialog.dismiss();
                }
            });

        }
        dialog.show();
    }

    /**
     * Get screen height.
     *
     * @param context
     * @return screen height
     */
    public static int getScreenHeight(Context context) {
        // A fresh DisplayMetrics is filled from the default display; getScreenWidth below differs
        // only in the field it returns.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Get screen width
     *
     * @param context
     * @return screen width
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * It is read at click time, so it can be set before or after show() and may stay null.
     */
    OnShareClickListener listener;

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Methods match the options in the order ll_one, ll_two, ll_three, ll_four.
     */
    public interface OnShareClickListener {
        void onFirstShareOption();

        void onSecondShareOption();

        void onThirdShareOption();

        void onFourthShareOption();
    }
}
