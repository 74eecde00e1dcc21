/*
 * Checks ConfirmRefundActivity for each repayment kind, opened from the intent that the normal,
 * overdue, extension and prepayment screens start. pay builds the confirm screen from that intent,
 * checks the amount, picks bank card or WeChat, submits, and for a card also answers the
 * confirmation dialog. The tests then check which activity follows and what status the gateway
 * stored on the loan. Card failures come from a gateway state flag, and WeChat results come from
 * WXPayEntryActivity built with the intent the confirm screen starts.
 */
package com.altabex.bhqb.pay;

import static com.altabex.bhqb.TestUtil.text;
import static com.altabex.bhqb.pay.PayScenes.confirmDialog;
import static com.altabex.bhqb.pay.PayScenes.next;
import static com.altabex.bhqb.pay.PayScenes.nextName;
import static com.altabex.bhqb.pay.PayScenes.open;
import static com.altabex.bhqb.pay.PayScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CommonPaymentActivity;
import com.altabex.bhqb.android.activity.ConfirmRefundActivity;
import com.altabex.bhqb.android.activity.ExtensionOfPaymentPeriodActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.android.activity.MyAccountActivity;
import com.altabex.bhqb.android.activity.OverduePaymentActivity;
import com.altabex.bhqb.android.activity.PrepaymentActivity;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.MyAccountResp;
import com.altabex.bhqb.models.MyAccountRespItem;
import com.altabex.bhqb.wxapi.WXPayEntryActivity;
import com.switfpass.pay.activity.PayPlugin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The confirm repayment screen for its four kinds, reached from each repayment screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmRefundTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();
    private GatewayState.Customer customer;

    @Before
    public void setUp() {
        customer = PayScenes.customer(gateway);
    }

    /** Opens the confirm screen the source screen starts, picks a way to pay and pays. */
    private static ConfirmRefundActivity pay(Activity source, String amount, boolean byCard) {
        // next returns the intent the source screen started, which must target
        // ConfirmRefundActivity.
        Intent intent = next(source);
        assertEquals(ConfirmRefundActivity.class.getName(), intent.getComponent().getClassName());
        final ConfirmRefundActivity confirm = Robolectric.buildActivity(ConfirmRefundActivity.class, intent).setup().get();
        assertEquals(amount, text(confirm, R.id.ot));
        if (byCard) {
            // The click handlers are called directly with a null view, so they must not read their
            // argument.
            confirm.onBankClick(null);
        } else {
            confirm.onWeiXinClick(null);
        }
        confirm.findViewById(R.id.aS).performClick();
        // Only card payment asks for confirmation in a dialog, which confirmDialog answers.
        if (byCard) {
            confirmDialog();
        }
        return confirm;
    }

    @Test
    public void eachKindRepaysThroughItsCallAndGoesOnward() {
        // Each kind must show its own amount, and each success leads to a different screen: normal
        // and prepayment go to MyAccountActivity, overdue to MainActivityNewActivity, and
        // extension back to itself.
        GatewayState.Loan normal = gateway.state.loanDueIn(customer, 1000, 14, 3);
        CommonPaymentActivity common = open(CommonPaymentActivity.class, normal, 1);
        common.confirm(null);
        assertEquals(MyAccountActivity.class.getName(), nextName(pay(common, "1070.00", true)));
        assertEquals(GatewayState.PAID, normal.status);

        GatewayState.Loan overdue = gateway.state.loanDueIn(customer, 1000, 14, -3);
        OverduePaymentActivity late = open(OverduePaymentActivity.class, overdue, 0);
        late.confirm(null);
        assertEquals(MainActivityNewActivity.class.getName(), nextName(pay(late, "1100.00", true)));
        assertEquals(GatewayState.SUCCESS, overdue.overdueStatus);

        GatewayState.Loan extended = gateway.state.loanDueIn(customer, 1000, 14, 3);
        final ExtensionOfPaymentPeriodActivity extension = Robolectric.buildActivity(ExtensionOfPaymentPeriodActivity.class)
                .setup().get();
        // The extension screen loads its loan itself, so confirm is tapped only after its amount
        // text is filled.
        waitFor(() -> text(extension, R.id.qD).length() > 0);
        extension.confirm(null);
        assertEquals(ExtensionOfPaymentPeriodActivity.class.getName(), nextName(pay(extension, "70.00", true)));
        assertEquals(1, extended.extendCount);

        GatewayState.Loan early = gateway.state.loanDueIn(customer, 1000, 14, 5);
        // The prepayment screen reads its loan from the account item cached in LastingSharedPref,
        // so the account is refreshed first and the test waits until the cached item names the
        // loan just created, not one of the three before it.
        SSRestService.getInstance().getMyAccountRefresh(null, new SSRestService.SSCallback<MyAccountResp>() {
            public void onSuccess(MyAccountResp resp) {
            }

            public void onError(ErrKind kind, int code) {
            }
        });
        waitFor(() -> early.id.equals(LastingSharedPref.getInstance().getAccountInfoItem(MyAccountRespItem.class).getLoanId()));
        final PrepaymentActivity prepayment = Robolectric.buildActivity(PrepaymentActivity.class).setup().get();
        waitFor(() -> text(prepayment, R.id.mS).length() > 0);
        prepayment.confirm(null);
        assertEquals(MyAccountActivity.class.getName(), nextName(pay(prepayment, "1055.00", true)));
        assertEquals(GatewayState.SUCCESS, early.advanceStatus);
    }

    @Test
    public void aFailedCardPaymentGoesBackToItsScreenWithTheLoan() {
        // While this flag is set, every card payment fails.
        gateway.state.cardPaymentFails = true;
        GatewayState.Loan normal = gateway.state.loanDueIn(customer, 1000, 14, 3);
        CommonPaymentActivity common = open(CommonPaymentActivity.class, normal, 1);
        common.confirm(null);
        Intent back = next(pay(common, "1070.00", true));
        // A failure returns to the source screen with the loan id and the from value it was opened
        // with, 1 here, and shows the failure message as a toast.
        assertEquals(CommonPaymentActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(normal.id, back.getStringExtra("ext_land_id"));
        assertEquals(1, back.getIntExtra("ext_land_from", -1));
        assertEquals("银行卡扣款失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        GatewayState.Loan overdue = gateway.state.loanDueIn(customer, 1000, 14, -3);
        OverduePaymentActivity late = open(OverduePaymentActivity.class, overdue, 1);
        late.confirm(null);
        back = next(pay(late, "1100.00", true));
        assertEquals(OverduePaymentActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(overdue.id, back.getStringExtra("ext_land_id"));
        assertEquals(1, back.getIntExtra("ext_land_from", -1));
        // The failed overdue payment is stored as FAILURE on the loan.
        assertEquals(GatewayState.FAILURE, overdue.overdueStatus);
    }

    @Test
    public void weChatResultsRouteAsCardPaymentsDo() {
        GatewayState.Loan overdue = gateway.state.loanDueIn(customer, 1000, 14, -3);
        OverduePaymentActivity late = open(OverduePaymentActivity.class, overdue, 1);
        late.confirm(null);
        // Without answerNextPaid the plugin reports the payment as unfinished: the entry screen
        // shows a toast and goes back to the overdue screen with FLAG_ACTIVITY_CLEAR_TOP, and the
        // loan stays ACTIVE.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, next(pay(late, "1100.00", false)))
                .setup().get();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(OverduePaymentActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(GatewayState.ACTIVE, overdue.status);

        // Makes the next payment answer as paid, so the same path now goes to MyAccountActivity.
        PayPlugin.answerNextPaid();
        late.confirm(null);
        entry = Robolectric.buildActivity(WXPayEntryActivity.class, next(pay(late, "1100.00", false))).setup().get();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVolumeKeyKeepsTheConfirmScreenWhileBackReturnsToItsSource() {
        GatewayState.Loan normal = gateway.state.loanDueIn(customer, 1000, 14, 3);
        CommonPaymentActivity common = open(CommonPaymentActivity.class, normal, 1);
        common.confirm(null);
        ConfirmRefundActivity confirm = Robolectric.buildActivity(ConfirmRefundActivity.class, next(common)).setup().get();
        // A volume key press and release neither finish the screen nor start anything, while back
        // starts the source screen and finishes.
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(CommonPaymentActivity.class.getName(), nextName(confirm));
        assertTrue(confirm.isFinishing());
    }
}
