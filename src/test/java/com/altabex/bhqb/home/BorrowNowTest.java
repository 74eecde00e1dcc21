/*
 * Checks that "borrow now" on the home page opens the screen chosen by the jump page the fake
 * gateway holds for the customer. The gateway, PHONE and the startMain, awaitJumpPage,
 * nextStarted, logInReady and spinning helpers come from HomeScreenTest. Each case sets the jump
 * page, opens the main screen, waits until the jump page is loaded and taps the button, then
 * checks the screen started and its extras. Some target screens are also built to check their
 * title and Back. Without a login, the tap leads to the login screen.
 */
package com.altabex.bhqb.home;

import static com.altabex.bhqb.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.AuditResultPageActivity;
import com.altabex.bhqb.android.activity.AuthenticationActivity;
import com.altabex.bhqb.android.activity.ChangIdCardInfoActivity;
import com.altabex.bhqb.android.activity.FilterPageActivity;
import com.altabex.bhqb.android.activity.IdCardRecheckActivity;
import com.altabex.bhqb.android.activity.JiangKaActivity;
import com.altabex.bhqb.android.activity.LoanStateActivity;
import com.altabex.bhqb.android.activity.LoginActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Borrow now" on the home page goes where the gateway's jump page for the customer says. */
@RunWith(RobolectricTestRunner.class)
public class BorrowNowTest extends HomeScreenTest {

    /** Sets the customer's jump page, opens the main screen and taps "borrow now". */
    private MainActivityNewActivity borrowWith(String jumpPage) {
        // Set on the gateway's stored customer, so the main screen fetches this page; the recorded
        // calls are cleared so later checks see only this visit.
        gateway.state.customers.get(PHONE).jumpPage = jumpPage;
        gateway.calls.clear();
        MainActivityNewActivity main = startMain();
        // The tap must wait for the jump page, or the route would be chosen without it.
        awaitJumpPage();
        main.findViewById(R.id.dK).performClick();
        return main;
    }

    private Intent borrow(String jumpPage, Class<?> screen) {
        return nextStarted(borrowWith(jumpPage), screen);
    }

    private static View withText(View view, String text) {
        // Unlike Screens.labelled, this returns the matching TextView itself and not a clickable
        // parent.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void borrowNowRoutesByTheGatewaysJumpPage() {
        logInReady();
        assertEquals("4", borrow("CREATED", AuditResultPageActivity.class).getStringExtra("target_page_key"));
        // A default of 0 makes a missing extra fail; APPROVED must carry 1 and DENIED 2.
        assertEquals(1, borrow("APPROVED", LoanStateActivity.class).getIntExtra("ext_key", 0));
        assertEquals(2, borrow("DENIED", LoanStateActivity.class).getIntExtra("ext_key", 0));
        // Parallel arrays: step i must start AuthenticationActivity with "from" set to from[i], so
        // BINDCARD gives 2. Only MODIFY_INFO also carries a modify_info extra; the rest leave it
        // null.
        String[] steps = {"IDENTITY", "BINDCARD", "REFERENCE", "MODIFY_INFO", "loanDetail", "WEB_NOT_BINDCARD", "NET_PROVIDER"};
        int[] from = {0, 2, 3, 4, 5, 6, 7};
        for (int i = 0; i < steps.length; i++) {
            Intent auth = borrow(steps[i], AuthenticationActivity.class);
            assertEquals(steps[i], from[i], auth.getIntExtra("from", -1));
            assertEquals(steps[i].equals("MODIFY_INFO") ? "MODIFY_INFO" : null, auth.getStringExtra("modify_info"));
        }

        assertTitledWithBack(JiangKaActivity.class, borrow("CONTINUE_APPLY", JiangKaActivity.class), "降卡申请");
        assertTitledWithBack(ChangIdCardInfoActivity.class, borrow("reCheck", ChangIdCardInfoActivity.class), "重新验证");

        // SUPPLEMENTARY first shows a dialog; its "补充信息" text is tapped to go on.
        MainActivityNewActivity main = borrowWith("SUPPLEMENTARY");
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "补充信息").performClick();
        assertTitledWithBack(IdCardRecheckActivity.class, nextStarted(main, IdCardRecheckActivity.class), "身份重验");
    }

    /** The screens the first commit only starts: a title and a Back that closes them. */
    private static void assertTitledWithBack(Class<? extends Activity> type, Intent intent, String title) {
        // Built with the intent that was started, so the screen sees the same extras.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(title, text(screen, R.id.mK));
        // R.id.mF is the Back control; tapping it must finish the screen.
        screen.findViewById(R.id.mF).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bottomDetailOpensTheProductListWithItsPage() {
        logInReady();
        Intent intent = borrow("BOTTOM_DETAIL", FilterPageActivity.class);
        assertEquals("1", intent.getStringExtra(FilterPageActivity.TARGET_PAGE_KEY));
        // Only create runs; the page must not finish itself on creation with page key "1".
        FilterPageActivity page = Robolectric.buildActivity(FilterPageActivity.class, intent).create().get();
        assertFalse(page.isFinishing());
    }

    @Test
    public void borrowNowWithoutLoginOpensLogin() {
        final MainActivityNewActivity main = startMain();
        // Waits until the filter list was requested and the spinner stopped, so the tap acts on a
        // loaded screen.
        assertTrue(TestUtil.waitFor(() -> gateway.lastCall("getFilterList") != null && !spinning()));
        main.findViewById(R.id.dK).performClick();
        nextStarted(main, LoginActivity.class);
    }
}
