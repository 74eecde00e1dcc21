/*
 * Launches SplashActivity as the launcher does and checks everything it does before handing over:
 * reporting device activation, offering or forcing an update, showing a countdown ad, asking for
 * permissions, and routing to the audit page or the main screen. Gateway state set before launch
 * picks the path. Afterwards the tests read the calls the gateway recorded and the intents and
 * services the splash started. Because the splash waits on timers, nextScreen advances the main
 * looper's simulated clock in 100 ms steps until an activity start appears.
 */
package com.altabex.bhqb.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.AuditResultPageActivity;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.android.activity.SplashActivity;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.service.UpdateService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipInputStream;

/** The start: SplashActivity against the gateway stand-in, as the phone's launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();

    @Before
    public void setUp() {
        // Permissions are granted by default, so only the denial test reaches the permission
        // dialog.
        grantPermissions(true);
    }

    /** The user's answer to the system permission request the splash makes on resume. */
    private static void grantPermissions(boolean granted) {
        // The same five permissions are always granted or denied together.
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        }
    }

    private static SplashActivity launch() {
        // setup() runs the activity through create, start and resume, so the splash's first
        // requests to the gateway begin inside launch().
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Lets simulated time run (the splash waits on timers) until the splash starts a screen. */
    private static Intent nextScreen(final SplashActivity splash) {
        // The result is kept in an array because the lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        TestUtil.waitFor(() -> {
            // Each poll advances the clock by 100 ms before checking. If waitFor gives up,
            // started[0] stays null and the caller fails on getComponent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started[0] = shadowOf(splash).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void launchReportsDeviceActivation() {
        launch();

        // Activation is reported in the background, so the test waits until the gateway has
        // recorded it.
        assertTrue(TestUtil.waitFor(() -> !gateway.state.activations.isEmpty()));
        assertEquals("ANDROID", gateway.state.activations.get(0).get("osType").getAsString());
        // Under Robolectric the reported deviceId is the fixed text Android.
        assertEquals("Android", gateway.state.activations.get(0).get("deviceId").getAsString());
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsTheApk() throws Exception {
        // currentVersion 2, with no lowestVersion set, is newer than the app, so the update is
        // offered but not forced.
        gateway.state.currentVersion = "2";
        SplashActivity splash = launch();

        assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A visible bw marks the optional dialog; the forced-update test expects it hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bw).getVisibility());
        dialog.findViewById(R.id.bq).performClick();

        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The download link is the gateway's update path built from currentVersion: 2 gives
        // bhqb-2.apk.
        assertEquals(gateway.url() + "/files/update/bhqb-2.apk", service.getStringExtra("download_link"));
        final File apk = new File(Environment.getExternalStorageDirectory(), "bhqb.apk");
        // Deleting any earlier bhqb.apk makes the later content check prove that this run
        // downloaded the file.
        apk.delete();
        // Robolectric only records startService, so the service is built and driven directly;
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // Not forced: the splash goes on at once, and the service hands the download to the installer.
        final Intent[] install = new Intent[1];
        final Intent[] next = new Intent[1];
        // Each poll drains every started activity and sorts them by MIME type: the package-archive
        // intent is the install request and any other is the next screen. Both must arrive, in
        // either order.
        assertTrue(TestUtil.waitFor(() -> {
            for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if ("application/vnd.android.package-archive".equals(i.getType())) {
                    install[0] = i;
                } else {
                    next[0] = i;
                }
            }
            return install[0] != null && next[0] != null;
        }));
        assertEquals(MainActivityNewActivity.class.getName(), next[0].getComponent().getClassName());
        // The downloaded file must be a zip whose first entry holds versionCode=2, so its bytes
        // came from the offered version.
        ZipInputStream zip = new ZipInputStream(new FileInputStream(apk));
        assertEquals("META-INF/version.txt", zip.getNextEntry().getName());
        assertEquals("versionCode=2", new BufferedReader(new InputStreamReader(zip, "UTF-8")).readLine());
        zip.close();
    }

    @Test
    public void lowestVersionAboveTheAppForcesTheUpdate() {
        // lowestVersion 2 is above the app's version, so the update is forced even though
        // currentVersion is 3.
        gateway.state.currentVersion = "3";
        gateway.state.lowestVersion = "2";
        SplashActivity splash = launch();

        assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // bw is hidden on the forced dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.bw).getVisibility());
        dialog.findViewById(R.id.bq).performClick();

        assertNotNull(shadowOf(splash).getNextStartedService());
        // Confirming starts the download service and finishes the splash rather than routing on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void advertisementCountsDownOpensItsPageAndCanBeSkipped() {
        // showAd("spring") makes the gateway answer with an ad whose page is
        // /files/page/spring.html, as the URL check below shows.
        gateway.state.showAd("spring");
        SplashActivity splash = launch();
        assertTrue(TestUtil.waitFor(() -> splash.adLayout.getVisibility() == View.VISIBLE));
        // One second of simulated time passes after the ad appears. Either count, 4 or 3 (string
        // aD with that number), is accepted, so the check does not depend on exactly when the
        // countdown began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String countdown = splash.countdownText.getText().toString();
        assertTrue(countdown, Arrays.asList(splash.getString(R.string.aD, 4L), splash.getString(R.string.aD, 3L))
                .contains(countdown));

        // Tapping the image starts CommonH5Activity with ext_key_from 5, the value whose page
        // reads ad_url.
        splash.adImageView.performClick();
        Intent ad = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), ad.getComponent().getClassName());
        assertEquals(5, ad.getIntExtra("ext_key_from", -1));
        assertEquals(gateway.url() + "/files/page/spring.html", ad.getStringExtra("ad_url"));

        SplashActivity second = launch();
        assertTrue(TestUtil.waitFor(() -> second.adLayout.getVisibility() == View.VISIBLE));
        // Tapping the countdown text skips the rest of the ad.
        second.countdownText.performClick();
        // The skip routes at once: no simulated time has to pass.
        assertTrue(TestUtil.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null));
        assertEquals(MainActivityNewActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void displaySwitchRoutesToAuditPageOrMainScreen() {
        // With displaySwitch on, the splash routes to the audit page with target page "20"; with
        // it off, to the main screen.
        gateway.state.displaySwitch = true;
        Intent audit = nextScreen(launch());
        assertEquals(AuditResultPageActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("20", audit.getStringExtra(AuditResultPageActivity.TARGET_PAGE_KEY));

        gateway.state.displaySwitch = false;
        Intent main = nextScreen(launch());
        assertEquals(MainActivityNewActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void backSkipsTheWait() {
        final SplashActivity splash = launch();
        // The routing answer is in and the splash waits out its delay (a message due later).
        assertTrue(TestUtil.waitFor(() -> gateway.lastCall("getFilterListRetry") != null
                && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis()));
        // Nothing has been started before the back key.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // Without any simulated time passing, the splash moves on.
        assertTrue(TestUtil.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // Exactly two getFilterListRetry calls: the back press made a request of its own rather
        // than reusing the first answer.
        assertEquals(2, gateway.calls("getFilterListRetry").size());
        // Takes the main-screen start off the queue, so the next check sees only later starts.
        shadowOf(splash).getNextStartedActivity();
        // The wait queued by the first answer runs out on the finished splash: no second main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionDialogOpensTheAppSettings() {
        grantPermissions(false);
        SplashActivity splash = launch();
        // The recorded request holds the request code and permission names the splash asked for;
        // they are fed back with every result set to denied.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(splash).getNextStartedActivity(); // the system's permission request
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        // Robolectric does not answer the request itself, so the result callback is called by
        // hand.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the button click before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's details page through a package: URI, and the
        // splash stays open behind it.
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineGoesStraightToRouting() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Intent next = nextScreen(launch());

        assertEquals(MainActivityNewActivity.class.getName(), next.getComponent().getClassName());
        // When offline, none of the activation, version or ad calls reach the gateway, yet the
        // main screen is still reached.
        assertTrue(gateway.calls("submitActiveInfo").isEmpty());
        assertTrue(gateway.calls("getAppVersion").isEmpty());
        assertTrue(gateway.calls("getAdvertisement").isEmpty());
    }

    @Test
    public void optionalUpdateOffersCancelThatGoesOn() {
        gateway.state.currentVersion = "2";
        SplashActivity splash = launch();

        assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On the optional dialog, bq carries string fv and bw carries string av.
        assertEquals(splash.getString(R.string.fv), ((Button) dialog.findViewById(R.id.bq)).getText().toString());
        Button skip = (Button) dialog.findViewById(R.id.bw);
        assertEquals(splash.getString(R.string.av), skip.getText().toString());
        skip.performClick();

        assertEquals(MainActivityNewActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // No started service means the skip did not begin a download.
        assertNull(shadowOf(splash).getNextStartedService());
    }

    @Test
    public void advertisementAnswerWithoutDataGoesOn() {
        // Listing getAdvertisement in noData makes the gateway answer that call without data, and
        // the splash must still route to the main screen.
        gateway.state.noData.add("getAdvertisement");

        Intent next = nextScreen(launch());

        assertEquals(MainActivityNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
