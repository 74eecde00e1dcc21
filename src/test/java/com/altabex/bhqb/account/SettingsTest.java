/*
 * Exercises the settings screen. The version label shows "V" plus the installed version name. Two
 * rows open the about and feedback screens. The push switch turns on with a single tap, asks
 * before turning off, and is remembered in the stored preferences. Logout needs confirming, clears
 * the login token and the stored ID and bind info, starts the main screen and closes settings. The
 * tests share the gateway, PushManager and preference singletons, so setUp resets the stored push
 * flag and the rule gives a fresh app.
 */
package com.altabex.bhqb.account;

import static com.altabex.bhqb.TestUtil.text;
import static com.altabex.bhqb.account.Screens.labelled;
import static com.altabex.bhqb.account.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.android.activity.FeedBackActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.android.activity.MySettingActivity;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.models.BindResultInfo;
import com.altabex.bhqb.models.CustomerIdcardSaveReq;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    /**
     * The shared instance, so the customer that Screens.logIn creates lives in the gateway the app
     * talks to.
     */
    private final GatewayServer gateway = GatewayServer.shared();
    private final PushManager push = PushManager.getInstance();

    @Before
    public void setUp() {
        // With the stored flag off, the first tap on the switch in the test is always a turn-on.
        LastingSharedPref.getInstance().setPush(false);
    }

    private static MySettingActivity start() {
        return Robolectric.buildActivity(MySettingActivity.class).setup().get();
    }

    @Test
    public void versionAboutFeedbackAndThePushSwitchThatIsRemembered() throws Exception {
        MySettingActivity s = start();
        // Turns the SDK off as well, so that its state agrees with the stored preference before
        // the switch is tapped.
        push.turnOffPush(s);
        String version = s.getPackageManager().getPackageInfo(s.getPackageName(), 0).versionName;
        assertEquals("V" + version, text(s, R.id.py));
        // The about row must open the web screen with ext_key_from 1; a default of -1 shows up if
        // the extra is missing.
        assertEquals(1, open(s, labelled(s, "关于我们"), CommonH5Activity.class).getIntExtra("ext_key_from", -1));
        open(s, labelled(s, "意见反馈"), FeedBackActivity.class);

        // The click goes to the switch icon's parent row, as a user's tap would.
        View pushRow = (View) s.findViewById(R.id.fl).getParent();
        pushRow.performClick();
        assertTrue(push.isPushOn());
        assertTrue(LastingSharedPref.getInstance().isPush());
        // A new settings screen shows the on icon, which proves the state was read from storage
        // and not only from the old screen.
        assertEquals("a new visit shows push on", R.drawable.fD, switchIcon(start()));

        pushRow.performClick();
        // R.id.bw is the cancelling button; the row is tapped again afterwards because the dialog
        // closes.
        Screens.latestDialog().findViewById(R.id.bw).performClick();
        assertTrue("cancel leaves push on", push.isPushOn());
        pushRow.performClick();
        Screens.latestDialog().findViewById(R.id.bq).performClick();
        assertFalse(push.isPushOn());
        assertFalse(LastingSharedPref.getInstance().isPush());
        assertEquals(R.drawable.dZ, switchIcon(s));
    }

    /**
     * getCreatedFromResId gives the drawable's resource id, so it can be compared with R.drawable
     * values.
     */
    private static int switchIcon(MySettingActivity s) {
        return shadowOf(((ImageView) s.findViewById(R.id.fl)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void logoutConfirmsClearsTheLoginAndReturnsToTheMainScreen() {
        Screens.logIn(gateway);
        LastingSharedPref pref = LastingSharedPref.getInstance();
        // Stores the name and ID and the bind result so the test can show that logout removes
        // them.
        pref.setBindAuthenticationNameIdItem(new CustomerIdcardSaveReq("1", "张三", "", "", "", "", "", Screens.ID_NO));
        pref.setBindResultInfo(new BindResultInfo("1000", "14", "1"));
        MySettingActivity s = start();
        assertEquals(View.VISIBLE, s.findViewById(R.id.mj).getVisibility());

        s.findViewById(R.id.mj).performClick();
        // After the tap but before confirming, the token is still there: the tap alone does not
        // log out.
        assertTrue(LastingSharedPref.getInstance().hasLandToken());
        Screens.latestDialog().findViewById(R.id.bq).performClick();

        assertFalse(LastingSharedPref.getInstance().hasLandToken());
        assertNull("the next customer sees no name or ID", pref.getBindAuthenticationNameIdItem(CustomerIdcardSaveReq.class));
        assertNull(pref.getBindResultInfo(BindResultInfo.class));
        assertEquals(MainActivityNewActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        // A new settings screen hides logout once nobody is logged in.
        assertEquals(View.GONE, start().findViewById(R.id.mj).getVisibility());
    }
}
