package com.altabex.bhqb.view;

import android.view.View;

import java.util.Calendar;

/**
 * Forwards a click only if more than 5000 ms have passed since the last forwarded one. Ignored
 * clicks do not extend the wait, and state is per instance, so each view needs its own listener.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL_MS = 5000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            handleClick(v);
        }
    }

    /**
     * User click event will be handled by this callback, not double click will
     * be passed by, see {@link NoDoubleClickListener#onClick(View)}.
     *
     * @param v view
     */
    public abstract void handleClick(View v);
}
