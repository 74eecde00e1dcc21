/*
 * Drives LoginActivity against the shared GatewayServer: the captcha image, the SMS and voice code
 * requests with their countdown, and logging in with the issued code. open builds the screen with
 * EXTRA_FROM_PARENT and waits for the first captcha. withCodeSent then types the phone and the
 * captcha's code and waits for the sent toast, and logIn types a code and submits it. The tests
 * check what the gateway recorded, the token and phone stored in LastingSharedPref, and which
 * activity starts next, which depends on the from-parent value.
 */
package com.altabex.bhqb.login;

import static com.altabex.bhqb.TestUtil.waitFor;
import static com.altabex.bhqb.login.Scenes.PHONE;
import static com.altabex.bhqb.login.Scenes.shown;
import static com.altabex.bhqb.login.Scenes.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.AuthenticationActivity;
import com.altabex.bhqb.android.activity.LoginActivity;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();

    private LoginActivity open(int fromParent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_FROM_PARENT, fromParent);
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Building the screen requests a captcha; tests start only once its image is set, because
        // the code they type is the one the gateway issued for it.
        assertTrue(waitFor(() -> ((ImageView) a.findViewById(R.id.eH)).getDrawable() != null));
        return a;
    }

    /** Phone and the captcha's code typed, the SMS code asked for and sent. */
    private LoginActivity withCodeSent(int fromParent) {
        final LoginActivity a = open(fromParent);
        type(a, R.id.iP, PHONE);
        type(a, R.id.eG, gateway.state.lastCode("CAPTCHA"));
        a.findViewById(R.id.iY).performClick();
        // Waits for the toast the screen shows once the code request was answered successfully.
        assertTrue(waitFor(() -> a.getString(R.string.ea).equals(ShadowToast.getTextOfLatestToast())));
        return a;
    }

    private void logIn(LoginActivity a, String code) {
        type(a, R.id.jx, code);
        a.findViewById(R.id.hy).performClick();
    }

    @Test
    public void showsTheGatewayCaptchaAndTappingItLoadsANewOne() {
        final LoginActivity a = open(LoginActivity.MODE_DEFAULT);
        final ImageView image = a.findViewById(R.id.eH);
        final Drawable first = image.getDrawable();

        a.findViewById(R.id.iZ).performClick();

        // Compared by identity: a new drawable object means the reload landed, and the gateway
        // then counts two getVerification calls, the first one from opening.
        assertTrue(waitFor(() -> image.getDrawable() != first));
        assertEquals(2, gateway.calls("getVerification").size());
    }

    @Test
    public void sendsAnSmsCodeRunsTheSixtySecondRingThenSendsAVoiceCode() {
        LoginActivity a = withCodeSent(LoginActivity.MODE_DEFAULT);
        assertEquals("SMS", gateway.lastCall("submitLanding").str("receiveType"));
        // The gateway keeps the login code per phone, so it exists only after a send succeeded.
        assertNotNull(gateway.state.lastLoginCode(PHONE));
        assertTrue(shown(a, R.id.iX));
        assertFalse(shown(a, R.id.jb));

        // The ring counts the seconds down on its label and ends after 60 s (frames add a little).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(shown(a, R.id.iX));
        assertTrue(Integer.parseInt(((TextView) a.findViewById(R.id.iX)).getText().toString()) < 10);
        // Ten more seconds take the ring past 60 s, so the counter hides and the send row returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shown(a, R.id.jb));
        assertFalse(shown(a, R.id.iX));

        // The used captcha is spent: a new one is loaded and typed for the voice code.
        final ImageView image = a.findViewById(R.id.eH);
        final Drawable spent = image.getDrawable();
        a.findViewById(R.id.iZ).performClick();
        assertTrue(waitFor(() -> image.getDrawable() != spent));
        type(a, R.id.eG, gateway.state.lastCode("CAPTCHA"));
        // The voice request needs the fresh captcha's code; success shows as a VOICE code in the
        // gateway and a new ring.
        a.findViewById(R.id.ml).performClick();
        assertTrue(waitFor(() -> gateway.state.lastCode("VOICE") != null));
        assertTrue(shown(a, R.id.iX));
    }

    @Test
    public void aWrongCaptchaShowsTheGatewayMessageAndAnEmptyPhoneIsRefused() {
        final LoginActivity a = open(LoginActivity.MODE_DEFAULT);
        // With no phone typed, the tap is refused on screen with a toast and no ring starts.
        a.findViewById(R.id.iY).performClick();
        assertEquals(a.getString(R.string.aZ), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.jb));

        type(a, R.id.iP, PHONE);
        type(a, R.id.eG, "wrong");
        // The voice button with a wrong captcha code reaches the gateway, whose message becomes
        // the toast; exactly one submitLanding call proves the empty-phone tap sent nothing, and
        // no login code is issued.
        a.findViewById(R.id.ml).performClick();
        assertTrue(waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(a, R.id.jb));
        assertFalse(shown(a, R.id.iX));
        assertEquals(1, gateway.calls("submitLanding").size());
        assertNull(gateway.state.lastLoginCode(PHONE));
    }

    @Test
    public void theIssuedCodeLogsInStoresTheTokenAndRoutesToTheCustomersStep() {
        // Name and ID are set before login so the bind-card step it routes to can show them.
        GatewayState.Customer c = gateway.state.customer(PHONE);
        c.name = "张三";
        c.idNo = "110101199001011234";
        final LoginActivity a = withCodeSent(LoginActivity.MODE_DEFAULT);

        logIn(a, gateway.state.lastLoginCode(PHONE));

        assertTrue(waitFor(a::isFinishing));
        assertEquals(c.accessToken, LastingSharedPref.getInstance().getLandToken());
        assertEquals(PHONE, LastingSharedPref.getInstance().getPhonenum());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // from 2 opens the bind-card step, as BindCardTest opens it.
        assertEquals(2, next.getIntExtra("from", -1));
        // The bind-card step shows the name and ID number of the loan status the login loaded.
        AuthenticationActivity bind = Robolectric.buildActivity(AuthenticationActivity.class, next).setup().get();
        assertEquals(c.name, ((TextView) bind.findViewById(R.id.q)).getText().toString());
        assertEquals(c.idNo, ((TextView) bind.findViewById(R.id.ea)).getText().toString());
    }

    @Test
    public void fromTheAccountPagesLoginOnlyCloses() {
        // From-parent value 1, unlike MODE_DEFAULT, only closes the login: no next activity starts
        // and getCustomerJumpPage is never asked.
        final LoginActivity a = withCodeSent(1);

        logIn(a, gateway.state.lastLoginCode(PHONE));

        assertTrue(waitFor(a::isFinishing));
        assertNotNull(LastingSharedPref.getInstance().getLandToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(gateway.calls("getCustomerJumpPage").isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheMessageAndStaysLoggedOut() {
        final LoginActivity a = withCodeSent(LoginActivity.MODE_DEFAULT);
        String code = gateway.state.lastLoginCode(PHONE);

        // Picks a six-digit code that is certain to differ from the issued one.
        logIn(a, code.equals("000000") ? "111111" : "000000");

        assertTrue(waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertNull(LastingSharedPref.getInstance().getLandToken());
    }

    @Test
    public void aFailedHomeCardRequestStillRoutesAfterLogin() {
        GatewayState.Customer c = gateway.state.customer(PHONE);
        c.name = "张三";
        c.idNo = "110101199001011234";
        // A failing getHomePageCardInfo must not block the routing that follows a successful
        // login.
        gateway.state.failing.add("getHomePageCardInfo");
        final LoginActivity a = withCodeSent(LoginActivity.MODE_DEFAULT);

        logIn(a, gateway.state.lastLoginCode(PHONE));

        assertTrue(waitFor(a::isFinishing));
        assertEquals(c.accessToken, LastingSharedPref.getInstance().getLandToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
    }
}
