/*
 * Shared base for the home screen tests: a fresh app per test through the JUnit rule, the
 * GatewayServer instance whose state the tests edit, and helpers that start the main screen and
 * read it back. The helpers read visibility, fragments, started intents and the latest popup
 * through Robolectric shadows. They also drive the popup keypad with real touch events, so key
 * handling runs as it would under a finger. Tests usually call logInReady before startMain so that
 * the screen's first gateway calls see a ready customer.
 */
package com.altabex.bhqb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scene setting and screen reading shared by the home tests: the main screen against the gateway stand-in. */
abstract class HomeScreenTest {

    static final String PHONE = "13800000011";
    /**
     * Its last six digits, 070011, are what the keypad tests type as the accepted entry.
     */
    static final String ID_NO = "110101199003070011";

    @Rule
    public final TestRule app = TestUtil.freshApp();

    final GatewayServer gateway = GatewayServer.shared();

    /** A customer with identity, card and carrier check done, logged in on the device. */
    GatewayState.Customer logInReady() {
        return TestUtil.logInReady(gateway, PHONE, ID_NO);
    }

    static MainActivityNewActivity startMain() {
        return Robolectric.buildActivity(MainActivityNewActivity.class).setup().get();
    }

    /** Waits until the home page has its jump page from the gateway and every spinner is gone. */
    void awaitJumpPage() {
        // Waits on getCustomerJumpPage and on every progress dialog being gone, so a click that
        // follows acts on the loaded page.
        assertTrue(TestUtil.waitFor(() -> gateway.lastCall("getCustomerJumpPage") != null && !spinning()));
    }

    static boolean spinning() {
        // getShownDialogs keeps dialogs that were shown earlier, so isShowing is checked to ignore
        // those already dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of that type, or null when none has been added; tests use
        // null to show a page was never added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Views that are missing, INVISIBLE or GONE all count as not shown.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the most recent popup window shown in the application, or null if none has been
     * shown yet.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the digits on the popup's keypad, as a finger would. */
    static void typeOnKeypad(String digits) {
        // Idling the main looper first runs posted work, so the popup's keypad exists before its
        // keys are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardView keypad = (KeyboardView) popup().getContentView().findViewById(R.id.fx);
        for (char d : digits.toCharArray()) {
            tapKey(keypad, d);
        }
    }

    static void tapKey(KeyboardView keypad, int code) {
        for (Keyboard.Key key : keypad.getKeyboard().getKeys()) {
            // Keys are matched on their first code only. A char digit widens to its character
            // code, so '0' matches 48, while negative codes such as -5 (Keyboard.KEYCODE_DELETE)
            // and -3 (Keyboard.KEYCODE_CANCEL) reach special keys.
            if (key.codes[0] == code) {
                // The touch goes to the centre of the key's bounds so the key lookup of
                // KeyboardView picks this key and not a neighbour.
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keypad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keypad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
                // 200 ms pass after each tap, so work the press scheduled can run before the next
                // key arrives.
                SystemClock.sleep(200);
                return;
            }
        }
        fail("no key " + code);
    }
}
