/*
 * Tests three screens built directly with Robolectric, without the gateway. The loan state page is
 * checked in all three states, including the failed state's countdown and automatic close. The ID
 * recheck result page is checked for both of its ways back to the main screen, and the how-to-pay
 * page for its web view. Time moves only when the main looper is idled for a given duration, so
 * the countdown is checked without real waiting.
 */
package com.altabex.bhqb.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.android.activity.HowToPayActivity;
import com.altabex.bhqb.android.activity.IdCardRecheckResultActivity;
import com.altabex.bhqb.android.activity.LoanStateActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.data.LastingSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** The loan state page, the ID recheck result page and the how-to-pay page. */
@RunWith(RobolectricTestRunner.class)
public class LoanPagesTest {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.mK)).getText().toString();
    }

    private static String countDown(LoanStateActivity page) {
        return ((TextView) page.findViewById(R.id.my)).getText().toString();
    }

    private static LoanStateActivity loanState(Intent intent) {
        return Robolectric.buildActivity(LoanStateActivity.class, intent).setup().get();
    }

    @Test
    public void loanStatePageShowsItsStateAndTheFailedOneCountsDownAndCloses() {
        // The arrays are indexed by state: states 0 and 1 each show their own title and panel and
        // keep the failed panel hidden.
        String[] titles = {"等待审核", "正在放款"};
        int[] panels = {R.id.mb, R.id.md};
        for (int state = 0; state < 2; state++) {
            LoanStateActivity page = loanState(new Intent().putExtra(LoanStateActivity.EXTRA_KEY, state));
            assertEquals(titles[state], title(page));
            assertEquals(View.VISIBLE, page.findViewById(panels[state]).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.ma).getVisibility());
        }

        // The period is passed as a string of milliseconds. 90061500 ms is 1 day, 1 hour, 1 minute
        // and 1.5 seconds, shown as 01 : 01 : 01 : 01.
        LoanStateActivity failed = loanState(new Intent().putExtra(LoanStateActivity.EXTRA_KEY, 2)
                .putExtra("fromSupplementEmergencyDenied", String.valueOf(90061500L)));
        assertEquals("审核失败", title(failed));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ma).getVisibility());
        assertEquals("01  :  01  :  01  :  01", countDown(failed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 seconds, 90059500 ms remain: 1 day, 1 hour, 0 minutes and 59.5 seconds, shown
        // with the seconds cut down to 59.
        assertEquals("01  :  01  :  00  :  59", countDown(failed));
        assertFalse(failed.isFinishing());
        // Idling the whole period again goes past the time that remains, so the display reaches
        // all zeros and the page finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90061500L));
        assertEquals("00  :  00  :  00  :  00", countDown(failed));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void idRecheckResultWaitsAndLeavesToMain() {
        IdCardRecheckResultActivity page = Robolectric.buildActivity(IdCardRecheckResultActivity.class).setup().get();
        assertEquals("等待审核", title(page));
        // Both the button and the back key lead to the main screen and finish the page. A second
        // activity is built for the back key because the first one is already finishing.
        page.findViewById(R.id.mF).performClick();
        assertEquals(MainActivityNewActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        IdCardRecheckResultActivity again = Robolectric.buildActivity(IdCardRecheckResultActivity.class).setup().get();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivityNewActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void howToPayPageLoadsTheRepaymentGuide() {
        HowToPayActivity page = Robolectric.buildActivity(HowToPayActivity.class).setup().get();
        assertEquals("如何还款", title(page));
        WebView web = (WebView) page.findViewById(R.id.dL);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(CommonH5Activity.REPAYMENT_URL, shadowOf(web).getLastLoadedUrl());
        // A full back press, down then up, finishes the page right after the guide loads.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedStateWithAnEmptyStoredPeriodOpensWithoutCountingDown() {
        // An empty stored periodTime, with no period extra in the intent, still shows the failed
        // panel. Two seconds later the page is still open, so no countdown closed it.
        LastingSharedPref.getInstance().setCustomerJumpPageRespItem(Collections.singletonMap("periodTime", ""));
        LoanStateActivity failed = loanState(new Intent().putExtra(LoanStateActivity.EXTRA_KEY, 2));
        assertEquals("审核失败", title(failed));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ma).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(failed.isFinishing());
    }
}
