/*
 * Tests the normal, early, overdue and extension repayment screens against the gateway. Each test
 * seeds a loan with loanDueIn and opens the matching screen. It checks the figures the gateway
 * supplies, then pays by card or WeChat and reads the loan's status back from gateway state. A
 * card payment is three clicks: the option, the pay button, then the confirmation dialog. Gateway
 * flags set before the screen opens (cardPayFlag, maxExtensions, deferDone) change what the screen
 * offers.
 */
package com.altabex.bhqb.pay;

import static com.altabex.bhqb.TestUtil.text;
import static com.altabex.bhqb.pay.PayScenes.confirmDialog;
import static com.altabex.bhqb.pay.PayScenes.next;
import static com.altabex.bhqb.pay.PayScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CommonPaymentActivity;
import com.altabex.bhqb.android.activity.ExtensionOfPaymentPeriodActivity;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Normal, early, overdue repayment and extension: the gateway's figures, card and WeChat payment. */
@RunWith(RobolectricTestRunner.class)
public class RepaymentTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();
    private GatewayState.Customer customer;

    @Before
    public void setUp() {
        customer = PayScenes.customer(gateway);
    }

    /**
     * Beyond PayScenes.open, this checks the card line is built from the bound card's bank and
     * last digits, so every test starts from that card.
     */
    private static <T extends Activity> T open(Class<T> screen, GatewayState.Loan loan, int landFrom) {
        T a = PayScenes.open(screen, loan, landFrom);
        assertEquals(a.getString(R.string.ak, "中国工商银行", "3445"), text(a, R.id.af));
        return a;
    }

    /**
     * The order matters. The first click picks the option that is hidden when cardPayFlag is
     * false, the second opens the confirmation, and confirmDialog presses its positive button.
     */
    private static void payByCard(Activity a) {
        a.findViewById(R.id.jA).performClick();
        a.findViewById(R.id.aS).performClick();
        confirmDialog();
    }

    @Test
    public void normalRepaymentShowsTheDuesAndRepaysByCardWhileWeChatReturnsUnpaid() {
        // The last argument is 3 here and -3 in the overdue test, so its sign decides whether the
        // loan is still due or already overdue.
        final GatewayState.Loan loan = gateway.state.loanDueIn(customer, 1000, 14, 3);
        CommonPaymentActivity weixin = open(CommonPaymentActivity.class, loan, 1);
        assertEquals(weixin.getString(R.string.fT, "1070.00"), text(weixin, R.id.mS));
        assertEquals(weixin.getString(R.string.fT, "28.00"), text(weixin, R.id.iD));
        assertEquals(loan.dueDate.toString(), text(weixin, R.id.fA));

        // payFrom is static, so it is reset before this payment to keep a value set by an earlier
        // test from leaking in.
        WXPayEntryActivity.payFrom = -1;
        weixin.findViewById(R.id.jZ).performClick();
        weixin.findViewById(R.id.aS).performClick();
        Intent result = next(weixin);
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("WEIXIN", gateway.lastCall("repayDue").str("paymentType"));
        // Built with only the intent that launched it, the entry screen reports an unpaid result.
        // It shows a toast, returns to CommonPaymentActivity and finishes, and the loan stays
        // ACTIVE.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(CommonPaymentActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        assertEquals(GatewayState.ACTIVE, loan.status);

        // A new screen for the same loan shows the WeChat attempt left it payable. The card
        // payment then marks it PAID and records YEEPAY as the payment type.
        final CommonPaymentActivity card = open(CommonPaymentActivity.class, loan, 1);
        payByCard(card);
        waitFor(card::isFinishing);
        assertEquals(GatewayState.PAID, loan.status);
        assertEquals("YEEPAY", gateway.lastCall("repayDue").str("paymentType"));
    }

    @Test
    public void earlyRepaymentShowsItsFeeAndRepaysTheLoanEarly() {
        final GatewayState.Loan loan = gateway.state.loanDueIn(customer, 1000, 14, 5);
        // MyAccountActivity loads the account before it opens this screen; the loan id comes from it.
        SSRestService.getInstance().getMyAccountRefresh(null, new SSRestService.SSCallback<MyAccountResp>() {
            // Both callbacks are empty. The wait below watches the stored account item instead,
            // which this call saves as it completes.
            public void onSuccess(MyAccountResp resp) {
            }

            public void onError(ErrKind kind, int code) {
            }
        });
        waitFor(() -> LastingSharedPref.getInstance().getAccountInfoItem(MyAccountRespItem.class) != null);

        // Unlike the other screens it gets no intent extras; it works from the stored account item
        // loaded above.
        final PrepaymentActivity a = Robolectric.buildActivity(PrepaymentActivity.class).setup().get();
        waitFor(() -> text(a, R.id.af).length() > 0 && text(a, R.id.U).length() > 0);
        assertEquals(a.getString(R.string.fT, "10.00"), text(a, R.id.U));
        assertEquals(a.getString(R.string.fT, "1055.00"), text(a, R.id.mS));
        payByCard(a);
        waitFor(a::isFinishing);
        // An early repayment updates both the loan status and its separate advanceStatus.
        assertEquals(GatewayState.PAID, loan.status);
        assertEquals(GatewayState.SUCCESS, loan.advanceStatus);
    }

    @Test
    public void overdueRepaymentShowsTheLateFeeAndRepays() {
        GatewayState.Loan loan = gateway.state.loanDueIn(customer, 1000, 14, -3);
        // The notice asserted below is dictionary text, so the dictionary is loaded before the
        // screen opens.
        TestUtil.loadDictionary();
        final OverduePaymentActivity a = open(OverduePaymentActivity.class, loan, 0);
        assertEquals("*逾期每日产生滞纳金，请尽快还款", text(a, R.id.mz));
        assertEquals(a.getString(R.string.fT, "30.00"), text(a, R.id.bH));
        assertEquals(a.getString(R.string.fT, "1100.00"), text(a, R.id.mS));
        payByCard(a);
        waitFor(a::isFinishing);
        assertEquals(GatewayState.PAID, loan.status);
        assertEquals(GatewayState.SUCCESS, loan.overdueStatus);
    }

    @Test
    public void extensionShowsItsFeeAndNewDueDateAndExtendsByCard() {
        GatewayState.Loan loan = gateway.state.loanDueIn(customer, 1000, 14, 3);
        // The expected due date is taken before the extension, as the current one plus 14 days.
        // After success the loan's own due date must equal it, and extendCount must go from 0 to
        // 1.
        String newDueDate = loan.dueDate.plusDays(14).toString();
        final ExtensionOfPaymentPeriodActivity a = Robolectric.buildActivity(ExtensionOfPaymentPeriodActivity.class)
                .setup().get();
        waitFor(() -> text(a, R.id.af).length() > 0 && text(a, R.id.qD).length() > 0);
        assertEquals(a.getString(R.string.fT, "70.00"), text(a, R.id.qD));
        assertEquals(newDueDate, text(a, R.id.iB));

        payByCard(a);
        // Success shows as the button's text changing rather than the screen finishing, and the
        // loan stays ACTIVE.
        waitFor(() -> "申请成功".equals(text(a, R.id.aS)));
        assertEquals(1, loan.extendCount);
        assertEquals(newDueDate, loan.dueDate.toString());
        assertEquals(GatewayState.ACTIVE, loan.status);
    }

    @Test
    public void anExtensionTheGatewayRefusesShowsItsPromptAndLeavesTheLoan() {
        GatewayState.Loan loan = gateway.state.loanDueIn(customer, 1000, 14, 3);
        // With a limit of 0 the gateway refuses the extension, and its message, shown as a toast,
        // names that limit. The loan keeps an extendCount of 0 and an extendStatus of INIT.
        gateway.state.maxExtensions = 0;
        final ExtensionOfPaymentPeriodActivity a = Robolectric.buildActivity(ExtensionOfPaymentPeriodActivity.class)
                .setup().get();
        waitFor(() -> text(a, R.id.af).length() > 0 && text(a, R.id.qD).length() > 0);
        payByCard(a);
        waitFor(() -> "每笔借款最多可展期0次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, loan.extendCount);
        assertEquals(GatewayState.INIT, loan.extendStatus);
    }

    @Test
    public void normalRepaymentWithOnlyWeChatAllowedPaysByWeChat() {
        GatewayState.Loan loan = gateway.state.loanDueIn(customer, 1000, 14, 3);
        // With card payment off, the card option is hidden and the pay button goes straight to
        // WeChat, with no confirmation dialog.
        gateway.state.cardPayFlag = false;
        CommonPaymentActivity a = open(CommonPaymentActivity.class, loan, 1);
        assertEquals(View.GONE, a.findViewById(R.id.jA).getVisibility());
        a.findViewById(R.id.aS).performClick();
        assertEquals(WXPayEntryActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("WEIXIN", gateway.lastCall("repayDue").str("paymentType"));
    }

    @Test
    public void anAlreadyExtendedLoanShowsItsExtensionButtonDisabled() {
        gateway.state.loanDueIn(customer, 1000, 14, 3);
        // deferDone makes the gateway report the loan as already extended. The button stays
        // visible but cannot be clicked, and the other view is hidden.
        gateway.state.deferDone = true;
        final ExtensionOfPaymentPeriodActivity a = Robolectric.buildActivity(ExtensionOfPaymentPeriodActivity.class)
                .setup().get();
        waitFor(() -> "已延期".equals(text(a, R.id.aS)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.aS).getVisibility());
        assertFalse(a.findViewById(R.id.aS).isClickable());
        assertEquals(View.GONE, a.findViewById(R.id.bN).getVisibility());
    }
}
