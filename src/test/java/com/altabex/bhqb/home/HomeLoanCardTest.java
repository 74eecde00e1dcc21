/*
 * Drives the home page's amount and period pickers with synthetic drags and checks that the money
 * texts follow the selection. It then walks one loan through its life by shifting the gateway
 * state's clock, checking each time which of the ids in PANELS is visible and which screen each
 * button starts. Every status check restarts the main screen through startWithPanel, which waits
 * for fresh getLoanStatus calls so that a panel never comes from an earlier start. Money is
 * compared through the R.string.cE and R.string.fT formats, so the asserts hold only the numbers.
 */
package com.altabex.bhqb.home;

import static com.altabex.bhqb.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.android.activity.CommonPaymentActivity;
import com.altabex.bhqb.android.activity.ExtensionOfPaymentPeriodActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.android.activity.OverduePaymentActivity;
import com.altabex.bhqb.customview.PickerView;
import com.altabex.bhqb.gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's loan card (pickers and fees) and its status panels. */
@RunWith(RobolectricTestRunner.class)
public class HomeLoanCardTest extends HomeScreenTest {

    /**
     * Exactly one of these ids is expected to be visible after each start; startWithPanel checks
     * all five, so a panel that stays visible alongside the expected one also fails.
     */
    private static final int[] PANELS = {R.id.jE, R.id.jM, R.id.jW, R.id.jS, R.id.jF};

    /** Drags the picker up by most of one row and lets it settle on the next entry. */
    private static void pickNext(PickerView picker) {
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() / 2f;
        // The drag distance is height / 4 / 2 * ITEM_SPACING_RATIO; for a 400 px picker that is 50
        // * ITEM_SPACING_RATIO, and the gesture moves three quarters of it, past halfway but short
        // of two rows.
        float row = picker.getHeight() / 4f / 2f * PickerView.ITEM_SPACING_RATIO;
        // The events share one down time and step forward 50 ms apart, so the picker receives them
        // as one ordered gesture.
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - row * 0.75f, 0));
        // UP is sent at the same point as the last MOVE, so releasing adds no further drag and the
        // picker settles from where the move left it.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - row * 0.75f, 0));
    }

    @Test
    public void pickersAndFeesFollowTheGatewaysCardAndTheAmountPicked() {
        // Logging in first makes the main screen fetch the customer's loan card from the gateway;
        // the waitFor below is the signal that it has arrived.
        logInReady();
        final MainActivityNewActivity main = startMain();
        // credit 1000: amounts 500 and 1000, the last one preselected; periods 7 and 14 days
        assertTrue(TestUtil.waitFor(() -> main.getString(R.string.cE, "1035.00").equals(text(main, R.id.hI))));
        // the home page holding the pickers is added once the gateway's loan status is in
        final PickerView amounts = (PickerView) main.findViewById(R.id.jo);
        final PickerView periods = (PickerView) main.findViewById(R.id.jn);
        // The asserted numbers scale linearly: 1000 for 7 days gives fees 14.00 + 21.00 = 35.00
        // and a total of 1035.00; 14 days doubles the fee to 70 (1070.00); 500 for 7 days halves
        // it to 17.50 (517.50).
        assertEquals("1000", amounts.getSelectedItem());
        assertEquals("7天", periods.getSelectedItem());
        assertEquals(main.getString(R.string.cE, "14.00"), text(main, R.id.hK));
        assertEquals(main.getString(R.string.cE, "21.00"), text(main, R.id.hG));
        assertEquals(main.getString(R.string.cE, "35.00"), text(main, R.id.hE));

        // Each pick is followed by waitFor on the total text, because the texts update after the
        // drag settles rather than during dispatch.
        pickNext(periods);
        assertTrue(TestUtil.waitFor(() -> main.getString(R.string.cE, "1070.00").equals(text(main, R.id.hI))));
        assertEquals("14天", periods.getSelectedItem());

        pickNext(amounts);
        assertTrue(TestUtil.waitFor(() -> main.getString(R.string.cE, "517.50").equals(text(main, R.id.hI))));
        assertEquals("500", amounts.getSelectedItem());
        // Picking a new amount brings the period back to 7天, so the 517.50 total is for 500 over 7
        // days, not 14.
        assertEquals("7天", periods.getSelectedItem());
        assertEquals(main.getString(R.string.cE, "17.50"), text(main, R.id.hE));
    }

    private MainActivityNewActivity startWithPanel(final int panel) {
        // The call count is taken before the start, so calls made by earlier starts within the
        // same test cannot satisfy the wait.
        final int before = gateway.calls("getLoanStatus").size();
        final MainActivityNewActivity main = startMain();
        // Waits for at least two new getLoanStatus calls and no visible progress dialog. Only then
        // are the panels settled enough to assert.
        assertTrue(TestUtil.waitFor(() -> gateway.calls("getLoanStatus").size() >= before + 2 && !spinning()));
        for (int other : PANELS) {
            assertEquals(other == panel, shown(main, other));
        }
        return main;
    }

    private static void assertOpensWithLoan(MainActivityNewActivity main, int button, Class<?> screen, String loanId) {
        main.findViewById(button).performClick();
        // nextStarted takes the intent off Robolectric's queue of started activities, so each
        // click is matched with its own intent.
        Intent intent = nextStarted(main, screen);
        assertEquals(loanId, intent.getStringExtra("ext_land_id"));
    }

    @Test
    public void statusPanelsFollowTheLoanAndOpenTheirScreens() {
        GatewayState.Customer c = logInReady();
        // With no loan yet, R.id.jE is the only panel shown.
        startWithPanel(R.id.jE);

        // The days traced below follow from the last argument: 2 left, then 1 after shiftDays(1),
        // the due day after the next shift, 3 overdue after shiftDays(3), and 12 ahead after
        // shiftDays(-15), since the net shift is -10.
        GatewayState.Loan loan = gateway.state.loanDueIn(c, 1000, 7, 2);
        MainActivityNewActivity main = startWithPanel(R.id.jM);
        assertEquals("2", text(main, R.id.oF));
        assertEquals(main.getString(R.string.fT, "1035.00"), text(main, R.id.oI));
        main.findViewById(R.id.oG).performClick();
        // The H5 screen is started with ext_key_from 3; the 0 default makes a missing extra fail
        // the assert.
        assertEquals(3, nextStarted(main, CommonH5Activity.class).getIntExtra("ext_key_from", 0));
        assertOpensWithLoan(main, R.id.oJ, ExtensionOfPaymentPeriodActivity.class, loan.id);

        gateway.state.shiftDays(1);
        main = startWithPanel(R.id.jM);
        assertEquals("1", text(main, R.id.oF));

        gateway.state.shiftDays(1);
        main = startWithPanel(R.id.jW);
        assertOpensWithLoan(main, R.id.pq, CommonPaymentActivity.class, loan.id);

        gateway.state.shiftDays(3);
        main = startWithPanel(R.id.jS);
        assertEquals("3", text(main, R.id.pg));
        // Three days overdue adds 30.00 to the 1035.00 repayment, giving 1065.00, that is 10.00
        // per overdue day in this state.
        assertEquals(main.getString(R.string.fT, "30.00"), text(main, R.id.pm));
        assertEquals(main.getString(R.string.fT, "1065.00"), text(main, R.id.pi));
        assertTrue(shown(main, R.id.jT));
        assertFalse(shown(main, R.id.pA));
        assertOpensWithLoan(main, R.id.pj, OverduePaymentActivity.class, loan.id);
        assertOpensWithLoan(main, R.id.pk, ExtensionOfPaymentPeriodActivity.class, loan.id);

        // A non-empty dueMessage swaps which of R.id.pA and R.id.jT shows: the message text
        // appears and R.id.jT is hidden, the reverse of the start just above.
        c.dueMessage = "请尽快还款";
        main = startWithPanel(R.id.jS);
        assertEquals("请尽快还款", text(main, R.id.pA));
        assertFalse(shown(main, R.id.jT));

        gateway.state.shiftDays(-15);
        main = startWithPanel(R.id.jF);
        assertEquals(loan.dueDate.toString(), text(main, R.id.nM));
        assertEquals(main.getString(R.string.fT, "1035.00"), text(main, R.id.nO));
        main.findViewById(R.id.nP).performClick();
        nextStarted(main, CommonH5Activity.class);
    }

    @Test
    public void homePageFinishesLoadingWhenTheDefaultAmountIsOutOfRange() {
        logInReady();
        // Index 5 lies outside the two amounts the card offers; the test passes only if the page
        // still ends with R.id.jE shown and no progress dialog, rather than stalling.
        gateway.state.defaultAmountIndex = "5";
        startWithPanel(R.id.jE);
    }
}
