/*
 * Robolectric tests of MyAccountActivity. Each test seeds the shared gateway with a customer and
 * loan in a given state, starts the activity, and waits until an expected view is visible. It then
 * checks the text shown, view visibility, and the extras of the screens that rows open. The
 * freshApp rule resets the gateway and the app statics between tests, so each test builds its own
 * state from scratch.
 */
package com.altabex.bhqb.account;

import static com.altabex.bhqb.TestUtil.text;
import static com.altabex.bhqb.account.Screens.labelled;
import static com.altabex.bhqb.account.Screens.open;
import static com.altabex.bhqb.account.Screens.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.android.activity.CommonPaymentActivity;
import com.altabex.bhqb.android.activity.ExtensionOfPaymentPeriodActivity;
import com.altabex.bhqb.android.activity.FilterPageActivity;
import com.altabex.bhqb.android.activity.LoginActivity;
import com.altabex.bhqb.android.activity.MyAccountActivity;
import com.altabex.bhqb.android.activity.MyBorrowingRecordsActivity;
import com.altabex.bhqb.android.activity.MyCardActivity;
import com.altabex.bhqb.android.activity.MySettingActivity;
import com.altabex.bhqb.android.activity.OverduePaymentActivity;
import com.altabex.bhqb.android.activity.PrepaymentActivity;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the account hub against the gateway's figures and flags. */
@RunWith(RobolectricTestRunner.class)
public class AccountHubTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    /**
     * The same gateway instance serves every test; only the rule's reset stops state carrying over
     * from one test to the next.
     */
    private final GatewayServer gateway = GatewayServer.shared();

    private MyAccountActivity startAndAwait(int shownPanel) {
        // setup runs create, start and resume. The screen fills in asynchronously, so the given
        // view must turn visible within waitFor's 10 s, or the assertion fails.
        final MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        final int panel = shownPanel;
        assertTrue(TestUtil.waitFor(() -> a.findViewById(panel).getVisibility() == View.VISIBLE));
        return a;
    }

    @Test
    public void overdueLoanShowsItsFiguresAndRowsThatOpenWithTheLoanId() {
        GatewayState.Customer c = Screens.logIn(gateway);
        // A negative last argument gives the overdue case this test is named for. The amount 1000
        // later appears as the text of R.id.po.
        GatewayState.Loan loan = gateway.state.loanDueIn(c, 1000, 14, -3);
        MyAccountActivity a = startAndAwait(R.id.gu);

        // Locale.ROOT with two decimals keeps the expected text independent of the JVM's default
        // locale, so 1036.5 becomes "1036.50".
        String due = String.format(Locale.ROOT, "%.2f", gateway.state.dueAmount(loan));
        assertEquals(due, text(a, R.id.iG));
        // The same figure is expected twice: once bare and once followed by 元.
        assertEquals(due + "元", text(a, R.id.iH));
        assertEquals("还款日期：" + loan.dueDate, text(a, R.id.bI));
        assertEquals("1000", text(a, R.id.po));
        assertEquals(View.VISIBLE, visibility(a, R.id.pn));
        assertEquals(View.VISIBLE, visibility(a, R.id.gX));
        assertEquals(View.VISIBLE, visibility(a, R.id.gT));
        assertEquals(View.GONE, visibility(a, R.id.gN));
        assertEquals(View.GONE, visibility(a, R.id.fU));

        // Each open call gets the view to activate and the activity class expected to start. Its
        // returned intent must carry the loan's id as ext_land_id.
        assertEquals(loan.id, open(a, a.findViewById(R.id.gX), OverduePaymentActivity.class).getStringExtra("ext_land_id"));
        assertEquals(loan.id, open(a, a.findViewById(R.id.gT), ExtensionOfPaymentPeriodActivity.class).getStringExtra("ext_land_id"));
        assertEquals(loan.id, open(a, a.findViewById(R.id.gs), MyBorrowingRecordsActivity.class).getStringExtra("ext_land_id"));
        open(a, a.findViewById(R.id.gz), MyCardActivity.class);
        open(a, a.findViewById(R.id.mI), MySettingActivity.class);
        // ext_key_from tells the H5 targets apart: these three rows must pass 3, 0 and 8. The
        // default of -1 makes a missing extra fail the assertion.
        assertEquals(3, open(a, a.findViewById(R.id.gG), CommonH5Activity.class).getIntExtra("ext_key_from", -1));
        assertEquals(0, open(a, labelled(a, "常见问题"), CommonH5Activity.class).getIntExtra("ext_key_from", -1));
        assertEquals(8, open(a, a.findViewById(R.id.fK), CommonH5Activity.class).getIntExtra("ext_key_from", -1));
    }

    @Test
    public void loanNotYetDueOffersEarlyAndNormalRepaymentAndTheProducts() {
        GatewayState.Customer c = Screens.logIn(gateway);
        GatewayState.Loan loan = gateway.state.loanDueIn(c, 2000, 14, 5);
        // With displayProductGateway on, the test expects gatewayContent in R.id.og and an
        // accountPage entry in clickedPages.
        gateway.state.displayProductGateway = true;
        MyAccountActivity a = startAndAwait(R.id.gj);

        assertEquals(View.VISIBLE, visibility(a, R.id.gN));
        assertEquals(View.VISIBLE, visibility(a, R.id.fU));
        assertEquals(View.GONE, visibility(a, R.id.gX));
        assertEquals(View.GONE, visibility(a, R.id.pn));
        assertEquals(gateway.state.gatewayContent, text(a, R.id.og));
        // The page record is awaited rather than asserted at once, because it reaches the gateway
        // through a request of its own.
        assertTrue(TestUtil.waitFor(() -> gateway.state.clickedPages.contains("accountPage")));

        assertEquals(loan.id, open(a, a.findViewById(R.id.gN), PrepaymentActivity.class).getStringExtra("ext_land_id"));
        android.content.Intent normal = open(a, a.findViewById(R.id.fU), CommonPaymentActivity.class);
        assertEquals(loan.id, normal.getStringExtra("ext_land_id"));
        assertEquals(1, normal.getIntExtra("ext_land_from", -1));
        // target_page_key is expected as the string "3", not as an int.
        assertEquals("3", open(a, a.findViewById(R.id.gj), FilterPageActivity.class).getStringExtra("target_page_key"));
        assertTrue(TestUtil.waitFor(() -> gateway.state.clickedPages.contains("accountPageBorrowBtn")));
    }

    @Test
    public void loggedOutShowsTheLoginPanelAndRowsNeedingLoginOpenLogin() {
        // No customer is logged in, so the view awaited here has to appear without any gateway
        // data.
        MyAccountActivity a = startAndAwait(R.id.gw);

        assertEquals(View.GONE, visibility(a, R.id.gr));
        assertEquals(View.GONE, visibility(a, R.id.gu));
        assertEquals(View.GONE, visibility(a, R.id.gT));
        assertEquals(View.GONE, visibility(a, R.id.gN));
        open(a, a.findViewById(R.id.gs), LoginActivity.class);
        open(a, a.findViewById(R.id.gz), LoginActivity.class);
        open(a, a.findViewById(R.id.gl), LoginActivity.class);
        open(a, labelled(a, "立即登录"), LoginActivity.class);
        open(a, a.findViewById(R.id.fK), CommonH5Activity.class);
        // gateway.calls must hold no getMyAccountRefresh request, so the logged-out screen may not
        // ask for account data at all.
        assertTrue(gateway.calls("getMyAccountRefresh").isEmpty());
    }

    @Test
    public void overdueBeyondTheLateFeeWindowShowsOverdueInsteadOfTheAmount() {
        GatewayState.Customer c = Screens.logIn(gateway);
        // One day past lateFeeHiddenAfterDays puts the loan just outside the window in which the
        // amount is shown; the boundary day itself is not covered.
        gateway.state.loanDueIn(c, 1000, 14, -(gateway.state.lateFeeHiddenAfterDays + 1));
        MyAccountActivity a = startAndAwait(R.id.gu);

        assertEquals("您已逾期", text(a, R.id.iG));
        // INVISIBLE, not GONE, is expected here, so this view keeps its space in the layout.
        assertEquals(View.INVISIBLE, visibility(a, R.id.oV));
        assertEquals(View.GONE, visibility(a, R.id.pn));
        assertEquals(View.VISIBLE, visibility(a, R.id.gX));
    }
}
