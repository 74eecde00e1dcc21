/*
 * Opens the message screen and checks three things: the first page shows 10 entries, tapping the
 * "load more" footer adds a page to make 20, and pulling the list down from the top refreshes it
 * back to 10. Time runs on the main looper through idleFor, so delayed loads run without real
 * waiting.
 */
package com.altabex.bhqb.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.activity.MessageActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the message list, loading more and pulled to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Entries the list shows, without its header and footer. */
    private static int entries(ListView list) {
        // getCount includes header and footer views; for example, 10 messages with one header and
        // one footer gives 12 - 1 - 1 = 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fakes a finger drag: down at y=10, then ten moves 10 ms apart, each by/10 further. With
     * by=400 the moves reach 50, 90, … 410, and the finger lifts at 410.
     */
    private static void pullDown(ListView list, float by) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 10 + by * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 10 + by, 0));
    }

    @Test
    public void listShowsLoadsMoreAndPullToRefreshStartsOver() {
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.hW);
        assertEquals(10, entries(list));

        // Scrolls near the end so the footer is laid out and can be found by its words; the short
        // idle lets layout run first.
        list.setSelection(list.getCount() - 2);
        idleFor(100);
        Screens.labelled(list, "查看更多").performClick();
        // Advances the looper more than two seconds so the delayed page load completes before
        // counting.
        idleFor(2100);
        assertEquals(20, entries(list));

        list.setSelection(0);
        idleFor(100);
        // Back at the top, a 400-pixel pull triggers a refresh, which replaces the list rather
        // than appending to it, hence 10 again.
        pullDown(list, 400);
        idleFor(2100);
        assertEquals(10, entries(list));
    }
}
