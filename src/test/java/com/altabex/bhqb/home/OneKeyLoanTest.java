/*
 * Exercises the six-digit popup on the main screen: opened by the borrow button or at start,
 * filled through the real keypad, and checked by the gateway. For the one-key loan, a wrong entry
 * leaves no loan and shows the refusal text, while the last six of ID_NO create a 1000 loan for 7
 * days. For the ONEKEY_LOAN_M jump page, the digits only confirm identity through getCustomerInfo.
 * Both successful paths close the popup and start AuthenticationActivity with a from value telling
 * the two apart.
 */
package com.altabex.bhqb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.AuthenticationActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayState;
import com.altabex.bhqb.keyboard.CustomKeyboardView;
import com.altabex.bhqb.keyboard.SecurityPasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The six-digit popup: one-key loan, identity confirm, and its keypad. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoanTest extends HomeScreenTest {

    private static String popupMessage() {
        return ((TextView) popup().getContentView().findViewById(R.id.trade_pwd_message)).getText().toString();
    }

    private MainActivityNewActivity openPopupByBorrowNow() {
        MainActivityNewActivity main = startMain();
        // The borrow button acts on the jump page fetched from the gateway, so the click waits for
        // it.
        awaitJumpPage();
        main.findViewById(R.id.dK).performClick();
        assertTrue(popup().isShowing());
        assertTrue(shown(main, R.id.os));
        return main;
    }

    @Test
    public void sixDigitsApplyForTheOneKeyLoanAndRefusalsShowTheServersMessage() {
        final GatewayState.Customer c = logInReady();
        MainActivityNewActivity main = openPopupByBorrowNow();

        typeOnKeypad("123456");
        assertTrue(TestUtil.waitFor(() -> "交易密码错误，请输入身份证后六位".equals(popupMessage())));
        // A wrong entry must not create a loan, so openLoan still returns null after the refusal.
        assertNull(gateway.state.openLoan(c));

        typeOnKeypad("070011");
        assertTrue(TestUtil.waitFor(() -> !popup().isShowing()));
        GatewayState.Loan loan = gateway.state.openLoan(c);
        // 1000 and 7 are the amount and period preselected on the home card, as HomeLoanCardTest
        // shows.
        assertEquals(1000, loan.amount);
        assertEquals(7, loan.period);
        // from is 1 after a loan application and 4 after an identity confirm; -1 as default makes
        // a missing extra fail.
        assertEquals(1, nextStarted(main, AuthenticationActivity.class).getIntExtra("from", -1));
        assertFalse(shown(main, R.id.os));
    }

    @Test
    public void sixDigitsConfirmIdentityBeforeModifyingInfo() {
        logInReady().jumpPage = "ONEKEY_LOAN_M";
        MainActivityNewActivity main = openPopupByBorrowNow();

        typeOnKeypad("123456");
        assertTrue(TestUtil.waitFor(() -> "验证失败，请重新输入".equals(popupMessage())));
        // The refusal text is checked together with the gateway's W10014 error code on
        // getCustomerInfo, tying the message to that reply.
        assertEquals("W10014", gateway.lastCall("getCustomerInfo").errCode);

        typeOnKeypad("070011");
        assertTrue(TestUtil.waitFor(() -> !popup().isShowing()));
        assertEquals(4, nextStarted(main, AuthenticationActivity.class).getIntExtra("from", -1));
        // Confirming identity never creates a loan, whatever the digits.
        assertTrue(gateway.state.loans.isEmpty());
    }

    @Test
    public void aDigitDeletedWhileTheSixAreCheckedIsNotKeptForTheNextTry() {
        logInReady().jumpPage = "ONEKEY_LOAN_M";
        openPopupByBorrowNow();

        typeOnKeypad("123456");
        // The delete arrives after the sixth digit started the check. Had it acted on the next
        // try's boxes, the six taps below would not add up to 070011 and the popup would stay
        // open.
        tapKey((KeyboardView) popup().getContentView().findViewById(R.id.fx), -5);
        assertTrue(TestUtil.waitFor(() -> "验证失败，请重新输入".equals(popupMessage())));

        typeOnKeypad("070011");
        assertTrue(TestUtil.waitFor(() -> !popup().isShowing()));
    }

    @Test
    public void keypadDeleteRemovesTheLastDigitAndDoneClosesThePopup() {
        logInReady();
        // This stored value makes the popup open at start without any click.
        LastingSharedPref.getInstance().setYijianOrModify("ONEKEY_LOAN_OK");
        final MainActivityNewActivity main = startMain();
        assertTrue(TestUtil.waitFor(() -> popup() != null && popup().isShowing()));
        KeyboardView keypad = (KeyboardView) popup().getContentView().findViewById(R.id.fx);
        SecurityPasswordEditText boxes = (SecurityPasswordEditText) popup().getContentView().findViewById(R.id.trade_pwd_edit);

        typeOnKeypad("12");
        tapKey(keypad, -5);
        // Typing 12 then deleting leaves exactly one digit in the boxes.
        assertEquals("1", boxes.getPassword());
        tapKey(keypad, -3);
        assertFalse(popup().isShowing());
        assertFalse(shown(main, R.id.os));
        // Closing with -3 (Keyboard.KEYCODE_CANCEL) must not send the entry, so quickLoan is never
        // called.
        assertTrue(gateway.calls("quickLoan").isEmpty());
    }

    @Test
    public void keyWithoutCodesIsDrawnWithoutBackground() {
        CustomKeyboardView view = new CustomKeyboardView(RuntimeEnvironment.getApplication(), null);
        Keyboard keyboard = new Keyboard(RuntimeEnvironment.getApplication(), R.xml.d);
        view.setKeyboard(keyboard);
        // An empty codes array is the edge case; the test passes only if onDraw on a real 480 by
        // 480 bitmap does not throw.
        keyboard.getKeys().get(0).codes = new int[0];
        view.onDraw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
    }
}
