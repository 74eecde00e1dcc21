/*
 * Covers the main screen as a shell: which pages it adds for a given card status, what it stores
 * from the gateway's replies, Back handling, the five card tiers and location capture. Each test
 * starts the activity through Robolectric and waits for the asynchronous gateway replies before
 * asserting. Fragments are looked up by type, so the tests depend on which fragment classes were
 * added and not on view ids. The last test carries a customer through a stop and resume and then a
 * recreation, checking that the pages are found again rather than added twice.
 */
package com.altabex.bhqb.home;

import static com.altabex.bhqb.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CardPageFragment;
import com.altabex.bhqb.android.activity.FilterPageFragment;
import com.altabex.bhqb.android.activity.HomePageFragment;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.android.activity.MyAccountActivity;
import com.altabex.bhqb.data.CacheManager;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayState;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.List;

/** The main screen: routing by loan status, title bar, Back, card tiers and location. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends HomeScreenTest {

    @Test
    public void loggedInStartStoresLoanStatusShowsHomeAndCardsAndAccountOpens() {
        GatewayState.Customer c = logInReady();
        // Tier 1 with a tier tip is expected to store that tip as the card level status and the
        // matching gold card title in LastingSharedPref.
        c.tier = 1;
        c.tierTip = "GOLDCARD_TIP";
        final MainActivityNewActivity main = startMain();
        // HomePageFragment appears only after the loan status reply, hence the wait;
        // CardPageFragment is expected alongside it and FilterPageFragment never added.
        assertTrue(TestUtil.waitFor(() -> fragment(main, HomePageFragment.class) != null
                && fragment(main, HomePageFragment.class).isVisible()));
        assertTrue(fragment(main, CardPageFragment.class).isVisible());
        assertNull(fragment(main, FilterPageFragment.class));
        assertEquals("GOLDCARD_TIP", LastingSharedPref.getInstance().getCardLevelStatus());
        assertEquals("恭喜您升级为金卡", LastingSharedPref.getInstance().getTitle());

        main.findViewById(R.id.mF).performClick();
        nextStarted(main, MyAccountActivity.class);
    }

    @Test
    public void bottomDetailStatusShowsOnlyTheProductFragment() {
        // With BOTTOM_DETAIL only FilterPageFragment is added; the other two pages are never
        // created, not merely hidden.
        logInReady().cardStatus = "BOTTOM_DETAIL";
        final MainActivityNewActivity main = startMain();
        assertTrue(TestUtil.waitFor(() -> fragment(main, FilterPageFragment.class) != null
                && fragment(main, FilterPageFragment.class).isVisible()));
        assertNull(fragment(main, HomePageFragment.class));
        assertNull(fragment(main, CardPageFragment.class));
    }

    @Test
    public void backTwiceExits() {
        MainActivityNewActivity main = startMain();
        // The first Back only shows the toast and leaves the activity running; the second Back
        // within the same run is what finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // Starts at -1 so the assert can tell an exit with status 0 from no exit attempt at all.
        final int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows every other check, including the later restore of
            // the old manager, while checkExit records the status and throws so the test JVM keeps
            // running.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // The old manager goes back in finally so a failure here cannot leave exit blocked for
            // later tests.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        // Both are needed: the activity is finishing and System.exit was reached with status 0.
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void cardTiersShowTheGatewaysFiveCardsActiveOrNot() {
        logInReady().tier = 2;
        final MainActivityNewActivity main = startMain();
        // The wait keys on the first card's amount, 10000, because the tier cards are filled only
        // after the gateway reply.
        assertTrue(TestUtil.waitFor(() -> main.findViewById(R.id.nm) != null && "10000".equals(text(main, R.id.nm))));
        assertEquals("1000", text(main, R.id.nU));
        assertEquals("2000", text(main, R.id.oc));
        assertEquals("3000", text(main, R.id.oQ));
        assertEquals("5000", text(main, R.id.pb));
        assertEquals("最高可借3000元", text(main, R.id.oN));
        // active: the holder's name, the platinum badge; inactive: no name
        assertEquals("张三", text(main, R.id.nV));
        assertEquals("张三", text(main, R.id.oR));
        // For tier 2 the cards R.id.nV and R.id.oR carry the holder's name, while R.id.pc and
        // R.id.nn stay empty; the tier only changes what each card shows, as all five remain
        // visible.
        assertEquals("", text(main, R.id.pc));
        assertEquals("", text(main, R.id.nn));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.eV).getVisibility());
        for (int tier : new int[]{R.id.fN, R.id.gh, R.id.gi, R.id.gE, R.id.gI}) {
            assertTrue(shown(main, tier));
        }
    }

    @Test
    public void locationReportedToTheClientsListenerIsStored() {
        final MainActivityNewActivity main = startMain();
        // The client is read from a private field, so renaming locationClient in the activity
        // breaks this test at run time.
        AMapLocationClient client = ReflectionHelpers.getField(main, "locationClient");
        assertTrue(client.isStarted());
        // location 4.7.0 keeps its listeners in the list "d" of its manager "b"
        final List<AMapLocationListener> listeners = ReflectionHelpers.getField(ReflectionHelpers.getField(client, "b"), "d");
        // The activity registers itself as a listener after start, so the wait makes sure it
        // receives the location below.
        assertTrue(TestUtil.waitFor(() -> listeners.contains(main)));
        AMapLocation location = new AMapLocation("network");
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setCountry("中国");
        location.setProvince("上海市");
        location.setCity("上海市");
        location.setDistrict("黄浦区");
        location.setStreet("南京东路");
        // Every registered listener is called directly, which bypasses the real location service
        // but reaches the activity's own handler.
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }

        Object stored = ReflectionHelpers.getField(CacheManager.getInstance(), "phoneGPSInfo");
        // The coordinates are stored as strings, so 31.23 is read back as "31.23".
        assertEquals("31.23", ReflectionHelpers.getField(stored, "latitude"));
        assertEquals("121.47", ReflectionHelpers.getField(stored, "longitude"));
        assertEquals("中国", ReflectionHelpers.getField(stored, "country"));
        assertEquals("上海市", ReflectionHelpers.getField(stored, "province"));
        assertEquals("黄浦区", ReflectionHelpers.getField(stored, "district"));
        assertEquals("南京东路", ReflectionHelpers.getField(stored, "street"));
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() {
        MainActivityNewActivity main = startMain();
        // Returning false hands the key event back to the system; only Back is consumed.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void pagesHiddenWhenTheScreenIsRecreatedAreFoundAgainNotAddedTwice() {
        GatewayState.Customer c = logInReady();
        ActivityController<MainActivityNewActivity> screen = Robolectric.buildActivity(MainActivityNewActivity.class).setup();
        final MainActivityNewActivity main = screen.get();
        assertTrue(TestUtil.waitFor(() -> fragment(main, HomePageFragment.class) != null
                && fragment(main, HomePageFragment.class).isVisible() && !spinning()));
        // Back from another screen with a bottom status: only the product page shows.
        c.cardStatus = "BOTTOM_DETAIL";
        // Pause, stop, start and resume make the screen fetch the status again as on a return from
        // another screen; the home page stays added but hidden.
        screen.pause().stop().start().resume();
        assertTrue(TestUtil.waitFor(() -> fragment(main, FilterPageFragment.class) != null
                && fragment(main, FilterPageFragment.class).isVisible() && !spinning()));
        assertFalse(fragment(main, HomePageFragment.class).isVisible());

        c.cardStatus = null;
        // recreate rebuilds the activity from saved state, restoring its fragments; the counts
        // below show the new activity reuses them instead of adding new ones.
        screen.recreate();
        final MainActivityNewActivity again = screen.get();
        // A stream is used here because the restored manager may hold more than one match, while
        // fragment() would return only the first.
        assertTrue(TestUtil.waitFor(() -> again.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomePageFragment && f.isVisible()) && !spinning()));
        assertEquals(1, count(again, HomePageFragment.class));
        assertEquals(1, count(again, CardPageFragment.class));
        // The product page restored from saved state stays added but hidden once the cleared
        // status routes back to the home page.
        assertFalse(fragment(again, FilterPageFragment.class).isVisible());
    }

    private static long count(MainActivityNewActivity main, Class<?> type) {
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }
}
