/*
 * Shows text messages through one shared Toast: the first call builds it with a long duration from
 * the caller's context, and later calls reuse it, skipping null or empty strings.
 */
package com.altabex.bhqb.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    protected static Toast toast = null;

    private static String lastMessage;
    private static long lastShowTime = 0;
    private static long currentTime = 0;

    public static void showToast(Context context, String s) {
        if (TextUtils.isEmpty(s))
            return;

        if (toast == null) {
            toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // Text equal to lastMessage is shown again only when more than one millisecond has
            // passed since lastShowTime; any other text replaces the toast's text before it is
            // shown.
            if (s.equals(lastMessage)) {
                if (currentTime - lastShowTime > 1) {
                    toast.show();
                }
            } else {
                lastMessage = s;
                toast.setText(s);
                toast.show();
            }
        }

        lastShowTime = currentTime;
    }

    public static void showToastResId(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

}
