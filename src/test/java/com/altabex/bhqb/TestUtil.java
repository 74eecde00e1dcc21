package com.altabex.bhqb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.Callable;

/** Shared wait helper: idles the main looper with short sleeps until a condition holds. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Idles the main looper until {@code condition} is true or {@code timeoutMs} passes; returns the last result. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** waitFor with a 10 s timeout. */
    public static boolean waitFor(Callable<Boolean> condition) {
        return waitFor(condition, 10000);
    }
}
