/*
 * start records an end time and posts a message; each handled message then fires onFinish or calls
 * onTick and reposts itself with a corrected delay. cancel sets a flag and drops pending messages,
 * and all three share one monitor so they never interleave.
 */
package com.altabex.bhqb.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时，与 android.os.CountDownTimer 相同：每隔 countDownInterval 回调 onTick，结束时回调 onFinish。
 * 回调在主线程执行。
 */
public abstract class CountDownTimer {
    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    /**
     * Checked on every message, so a message already dispatching when cancel runs, or one reposted
     * after cancel was called inside onTick, still stops.
     */
    private boolean cancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once on the caller's thread, bypassing the
        // handler.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime ignores wall-clock changes, so resetting the system time cannot stretch
        // or shorten the countdown.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    // Final stretch: with 300 ms left and a 50 ms onTick, the next message comes
                    // after 250 ms and then fires onFinish.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) delay = 0;
                    } else {
                        // Subtracting onTick's own cost keeps ticks on the interval grid; with a
                        // 1000 ms interval and a 1500 ms onTick, -500 wraps to 500.
                        delay = countDownInterval - lastTickDuration;
                        while (delay < 0) delay += countDownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
