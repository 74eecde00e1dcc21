package com.altabex.bhqb.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altabex.bhqb.utils.CountDownTimer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {
    private final List<Long> ticks = new ArrayList<Long>();
    private int finished;

    private CountDownTimer timer(long millis) {
        return new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished++;
            }
        };
    }

    @Test
    public void ticksEachSecondThenFinishesOnce() {
        timer(3000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, ticks.size());
        assertEquals(3000L, (long) ticks.get(0));
        assertEquals(1, finished);
    }

    @Test
    public void cancelStopsTicksAndFinish() {
        CountDownTimer timer = timer(5000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, ticks.size());
        assertEquals(0, finished);
    }
}
