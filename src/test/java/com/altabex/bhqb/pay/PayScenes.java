/*
 * Helpers shared by the repayment, records and card tests. customer logs in a fixed customer, and
 * open starts a repayment screen for a loan and waits for it to fill. waitFor turns a condition
 * that never holds into a test failure, next takes the next activity a screen starts, and
 * confirmDialog presses the latest dialog's positive button.
 */
package com.altabex.bhqb.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Scenes shared by the repayment, records and card tests. */
final class PayScenes {
    private PayScenes() {
    }

    /** A logged-in customer with a bound card. */
    static GatewayState.Customer customer(GatewayServer gateway) {
        // A fixed phone number and ID number. The card bound through TestUtil.logInReady is the
        // one the other tests expect to see ending in 3445.
        return TestUtil.logInReady(gateway, "13900139000", "110101199001011234");
    }

    /** A repayment screen for the loan, once its card line and total are shown. */
    static <T extends Activity> T open(Class<T> screen, GatewayState.Loan loan, int landFrom) {
        // The two extras carry the loan id and the entry point. The wait then requires two text
        // views to be non-empty before the screen is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ext_land_id", loan.id).putExtra("ext_land_from", landFrom);
        final T a = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> TestUtil.text(a, R.id.af).length() > 0 && TestUtil.text(a, R.id.mS).length() > 0);
        return a;
    }

    static void waitFor(Callable<Boolean> condition) {
        // TestUtil.waitFor returns a boolean; asserting it makes a timeout fail the test instead
        // of passing unnoticed.
        assertTrue(TestUtil.waitFor(condition));
    }

    /** The next screen the activity starts, once it starts one. */
    static Intent next(final Activity a) {
        // Peeking waits without consuming the intent. getNextStartedActivity then removes it, so a
        // later call returns the activity started after it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String nextName(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /** Presses the positive button of the confirmation dialog on screen. */
    static void confirmDialog() {
        // Uses the latest dialog shown, so it must be called after the click that opens the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bq).performClick();
    }
}
