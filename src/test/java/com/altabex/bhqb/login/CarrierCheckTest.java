/*
 * Runs the carrier check of AuthenticationActivity, opened with from set to 7, once for each
 * provider value, and also the reset of a forgotten service password. Each test sets
 * gateway.state.provider before opening, because building the screen already sends the provider's
 * first request. The helpers submit, resendSms and finish drive the steps: they wait on a row
 * becoming visible or on a gateway call, and on answered(), which looks at the latest progress
 * dialog. Failures are injected by adding call names to gateway.state.failing, and the tests then
 * check which calls were never sent.
 */
package com.altabex.bhqb.login;

import static com.altabex.bhqb.TestUtil.waitFor;
import static com.altabex.bhqb.login.Scenes.shown;
import static com.altabex.bhqb.login.Scenes.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.AuthenticationActivity;
import com.altabex.bhqb.android.activity.NetProviderResetPwdFragment;
import com.altabex.bhqb.android.activity.NetProviderVerifyFragment;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The carrier check (from NET_PROVIDER) with each provider, and the forgotten service password. */
@RunWith(RobolectricTestRunner.class)
public class CarrierCheckTest {
    /**
     * Passed as the from extra to open the carrier check step.
     */
    private static final int NET_PROVIDER = 7;

    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();
    private GatewayState.Customer customer;

    @Before
    public void setUp() {
        customer = Scenes.loggedIn(gateway);
    }

    private AuthenticationActivity open(String provider) {
        // Must be set before the activity is built, since building it sends the first provider
        // request.
        gateway.state.provider = provider;
        return Scenes.openAuthentication(NET_PROVIDER);
    }

    /** Types into a step's field, submits and waits until the next step's row shows. */
    private void submit(final AuthenticationActivity a, int field, String text, final int nextRow) {
        type(a, field, text);
        // Every step is submitted with the same button; the wait passes only once nextRow becomes
        // visible, so a rejected entry leaves the wait unsatisfied.
        a.findViewById(R.id.lZ).performClick();
        assertTrue(waitFor(() -> shown(a, nextRow)));
    }

    /** The ring ends, the send button returns and resends the code. */
    private void resendSms(final AuthenticationActivity a) {
        // Recorded first so the wait below can tell a newly issued code from the old one.
        final String sent = gateway.state.lastCode("CARRIER_SMS");
        assertTrue(shown(a, R.id.iX));
        // 70 s of looper time outlasts the 60 s ring, after which the resend button replaces the
        // counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertTrue(shown(a, R.id.cE));
        a.findViewById(R.id.cE).performClick();
        // Waits for a different code in the gateway and for the progress dialog to close, so the
        // new ring is checked only after the answer.
        assertTrue(waitFor(() -> !sent.equals(gateway.state.lastCode("CARRIER_SMS")) && answered()));
        assertTrue(shown(a, R.id.iX));
    }

    private void finish(AuthenticationActivity a, int field, String text) {
        type(a, field, text);
        a.findViewById(R.id.lZ).performClick();
        // Finishing is not enough on its own: the gateway must also have marked the customer's
        // carrier check as done.
        assertTrue(waitFor(a::isFinishing));
        assertTrue(customer.carrierChecked);
    }

    @Test
    public void moxieAsksPasswordThenSmsThenImageCode() {
        final AuthenticationActivity a = open("MOXIE");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));
        // At first only the first step's row is visible; none of the three later rows are.
        assertFalse(shown(a, R.id.lH) || shown(a, R.id.qd) || shown(a, R.id.jq));

        // The service password comes from the customer record, so it is the one the gateway
        // accepts.
        submit(a, R.id.lp, customer.servicePassword, R.id.lH);
        assertFalse(shown(a, R.id.lq));
        // The resend runs before the SMS step is submitted, so the code read just after it is the
        // reissued one.
        resendSms(a);
        submit(a, R.id.lG, gateway.state.lastCode("CARRIER_SMS"), R.id.qd);
        // The image step must show a drawable before its code is typed.
        assertTrue(((ImageView) a.findViewById(R.id.qc)).getDrawable() != null);
        // lastCode reads the newest code the gateway issued, so each step is answered with what
        // the gateway just sent.
        finish(a, R.id.qb, gateway.state.lastCode("CARRIER_IMG"));
    }

    @Test
    public void juxinliAsksPasswordThenSmsThenQueryPassword() {
        final AuthenticationActivity a = open("JUXINLI");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));

        submit(a, R.id.lp, customer.servicePassword, R.id.lH);
        resendSms(a);
        submit(a, R.id.lG, gateway.state.lastCode("CARRIER_SMS"), R.id.jq);
        // For this provider the step after the SMS code takes the customer's query password, and
        // the SMS row is hidden by then.
        assertFalse(shown(a, R.id.lH));
        finish(a, R.id.jp, customer.queryPassword);
    }

    @Test
    public void tianjiAsksPasswordThenSmsThenImageCode() {
        final AuthenticationActivity a = open("TIANJI");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));

        submit(a, R.id.lp, customer.servicePassword, R.id.lH);
        resendSms(a);
        submit(a, R.id.lG, gateway.state.lastCode("CARRIER_SMS"), R.id.qd);
        final String image = gateway.state.lastCode("CARRIER_IMG");
        // Tapping the image asks this provider for a new picture through submitProviderTJPic; the
        // issued image code must change, and only the new one is then accepted.
        a.findViewById(R.id.qc).performClick();
        assertTrue(waitFor(() -> gateway.calls("submitProviderTJPic").size() == 1 && answered()));
        assertNotEquals(image, gateway.state.lastCode("CARRIER_IMG"));
        finish(a, R.id.qb, gateway.state.lastCode("CARRIER_IMG"));
    }

    @Test
    public void aShortPasswordIsRefusedBeforeTheGateway() {
        final AuthenticationActivity a = open("MOXIE");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));
        // Five characters are refused on screen with a toast, and the first step stays shown.
        type(a, R.id.lp, "12345");
        a.findViewById(R.id.lZ).performClick();
        assertEquals(a.getString(R.string.an), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.lq));
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheCheckStartsAgain() {
        final AuthenticationActivity a = open("MOXIE");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));

        // The forgot link sends a reset request; once a RESET_SMS code exists and its row shows,
        // the container holds NetProviderResetPwdFragment with its own ring running.
        a.findViewById(R.id.cz).performClick();
        assertTrue(waitFor(() -> gateway.state.lastCode("RESET_SMS") != null && shown(a, R.id.lK)));
        assertTrue(current(a) instanceof NetProviderResetPwdFragment);
        assertTrue(shown(a, R.id.lu));
        assertTrue(shown(a, R.id.iX));
        // The first ring runs out before the resend is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        final String sent = gateway.state.lastCode("RESET_SMS");
        a.findViewById(R.id.lM).performClick();
        assertTrue(waitFor(() -> !sent.equals(gateway.state.lastCode("RESET_SMS")) && shown(a, R.id.iX)));
        // Two seconds into the new ring the label reads 58, which shows the ring restarts from 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("58", ((TextView) a.findViewById(R.id.iX)).getText().toString());

        type(a, R.id.lt, "654321");
        type(a, R.id.lJ, gateway.state.lastCode("RESET_SMS"));
        // The new password and the reset code set the customer's service password and bring back
        // NetProviderVerifyFragment, which sends submitProviderWeight a second time as the check
        // starts again.
        a.findViewById(R.id.kg).performClick();

        assertTrue(waitFor(() -> current(a) instanceof NetProviderVerifyFragment
                && gateway.calls("submitProviderWeight").size() == 2));
        assertEquals("654321", customer.servicePassword);
    }

    @Test
    public void withoutResetTheCarrierHotlineIsOffered() {
        // With SMS reset switched off, the forgot link instead opens a dialog offering the
        // carrier's hotline, and its button starts an ACTION_DIAL intent on the application.
        gateway.state.mxResetPwdSms = false;
        final AuthenticationActivity a = open("MOXIE");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));

        a.findViewById(R.id.cz).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("中国移动", ((TextView) dialog.findViewById(R.id.bu)).getText().toString());
        dialog.findViewById(R.id.bs).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void moxieTapsBeforeItsFirstAnswerSendNothingAndOfferTheHotline() {
        // The provider's first call fails, so the screen never gets its first answer; after that
        // every tap must send nothing, and the forgot link falls back to the hotline dialog.
        gateway.state.failing.add("submitProviderMXNoPar");
        final AuthenticationActivity a = open("MOXIE");
        assertTrue(waitFor(() -> gateway.lastCall("submitProviderMXNoPar") != null && answered()));

        // Submit, resend, image and forgot are tapped while the screen is in that state.
        a.findViewById(R.id.lZ).performClick();
        a.findViewById(R.id.cE).performClick();
        a.findViewById(R.id.qc).performClick();
        a.findViewById(R.id.cz).performClick();

        assertEquals("中国移动", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bu)).getText().toString());
        assertTrue(gateway.calls("submitProviderMX").isEmpty() && gateway.calls("submitProviderMXAgain").isEmpty());
    }

    @Test
    public void juxinliTapsBeforeItsFirstAnswerSendNothingAndOfferTheHotline() {
        gateway.state.failing.add("submitProviderJXLNoPar");
        final AuthenticationActivity a = open("JUXINLI");
        assertTrue(waitFor(() -> gateway.lastCall("submitProviderJXLNoPar") != null && answered()));

        a.findViewById(R.id.cE).performClick();
        a.findViewById(R.id.cz).performClick();

        assertEquals("中国移动", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bu)).getText().toString());
        assertTrue(gateway.calls("submitProviderJXL").isEmpty());
    }

    @Test
    public void resetTapsBeforeItsFirstAnswerSendNothing() {
        // The reset's opening call fails; neither the resend tap nor the image tap that follows
        // may send submitProviderMXFinal.
        gateway.state.failing.add("submitProviderMXNoParRetry");
        final AuthenticationActivity a = open("MOXIE");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));
        a.findViewById(R.id.cz).performClick();
        assertTrue(waitFor(() -> current(a) instanceof NetProviderResetPwdFragment
                && gateway.lastCall("submitProviderMXNoParRetry") != null && answered()));

        a.findViewById(R.id.lM).performClick();
        a.findViewById(R.id.ez).performClick();

        assertTrue(gateway.calls("submitProviderMXFinal").isEmpty());
    }

    @Test
    public void resetByImageCodeShowsEachNewCaptchaAndSetsThePassword() {
        // This reset type makes the reset ask for an image code and a new password.
        gateway.state.mxResetType = "imgAndpwd";
        final AuthenticationActivity a = open("MOXIE");
        assertTrue(waitFor(() -> shown(a, R.id.lq)));
        a.findViewById(R.id.cz).performClick();
        assertTrue(waitFor(() -> shown(a, R.id.eA) && ((ImageView) a.findViewById(R.id.ez)).getDrawable() != null));
        final ImageView image = a.findViewById(R.id.ez);
        final Bitmap first = ((BitmapDrawable) image.getDrawable()).getBitmap();

        // Tapping the image fetches a new one through submitProviderMXFinal; assertNotSame checks
        // that the Bitmap object was replaced, not that its pixels differ.
        image.performClick();
        assertTrue(waitFor(() -> gateway.calls("submitProviderMXFinal").size() == 1 && answered()));
        assertNotSame(first, ((BitmapDrawable) image.getDrawable()).getBitmap());

        type(a, R.id.lt, "654321");
        // The image code accepted is the newest one the gateway issued.
        type(a, R.id.ey, gateway.state.lastCode("CARRIER_IMG"));
        a.findViewById(R.id.kg).performClick();
        assertTrue(waitFor(() -> current(a) instanceof NetProviderVerifyFragment));
        assertEquals("654321", customer.servicePassword);
    }

    /** The screen's progress dialog is gone: the last request was answered. */
    private static boolean answered() {
        // A dialog still showing means a request is still out; some dialog must have been shown
        // before this is called.
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    private static Object current(AuthenticationActivity a) {
        // The fragment currently in the authentication container, used to tell the verify step
        // from the reset step.
        return a.getSupportFragmentManager().findFragmentById(R.id.authentication_container);
    }
}
