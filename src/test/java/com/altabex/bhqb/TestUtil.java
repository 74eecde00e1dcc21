/*
 * Support for Robolectric tests. waitFor polls a condition while draining the main looper.
 * freshApp resets the statics that outlive one test and lets in-flight HTTP work finish
 * afterwards. logInReady and loadDictionary put the app into a logged-in state with the dictionary
 * loaded. A test seeds gateway state through these helpers and then starts screens and waits on
 * them.
 */
package com.altabex.bhqb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRESTClient;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.PopupDictionaryResp;
import com.altabex.bhqb.models.PopupDictionaryRespItem;
import com.altabex.bhqb.utils.Constants;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Shared by the tests: the wait helper, a fresh app for each test, a logged-in customer. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Idles the main looper until {@code condition} is true or {@code timeoutMs} passes; returns the last result. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling first runs the posted callbacks, so a condition that depends on a response
            // delivered to the main thread can become true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // An exception from the condition, such as a view not yet there, counts as not
                // yet, and polling goes on until the deadline.
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            // The deadline is checked only after one try, so even a timeout of 0 evaluates the
            // condition once.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The 20 ms pause between polls gives the background HTTP threads time to make
                // progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt status is restored, and the wait reports false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** waitFor with a 10 s timeout. */
    public static boolean waitFor(Callable<Boolean> condition) {
        return waitFor(condition, 10000);
    }

    /**
     * {@code @Rule public final TestRule app = TestUtil.freshApp();} in each test class that talks to
     * the gateway. All tests run in one JVM with one gateway stand-in and one set of app statics, while
     * Robolectric gives each test a new application, storage and main looper. Before a test: an empty
     * gateway; LastingSharedPref and FileProvider let go of the earlier application's preference file
     * and storage roots they keep statically; external storage stays where Constants fixed its paths
     * on first use, as on a phone. After it: the requests the test sent are answered and their
     * callbacks run in that test, not in the next test's screens.
     */
    public static TestRule freshApp() {
        return new ExternalResource() {
            @Override
            protected void before() {
                GatewayServer.shared().reset();
                // Both statics are cleared, so the next getInstance builds against this test's
                // application and preference file.
                ReflectionHelpers.setStaticField(LastingSharedPref.class, "preferences", null);
                ReflectionHelpers.setStaticField(LastingSharedPref.class, "instance", null);
                ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.externalStoragePath));
                // FileProvider caches its path strategies per authority; clearing the cache makes
                // the next lookup read this test's storage roots.
                ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            }

            @Override
            protected void after() {
                // Retrofit 1.9 runs each request on its RestAdapter's httpExecutor, then posts the callback.
                Object handler = Proxy.getInvocationHandler(SSRESTClient.getInstance().getService());
                // The service is a dynamic proxy whose handler is an inner class of the adapter.
                // this$0 reaches the adapter, and from it the executor that runs the requests.
                final ThreadPoolExecutor http = ReflectionHelpers.getField(ReflectionHelpers.getField(handler, "this$0"), "httpExecutor");
                waitFor(() -> {
                    // Idling happens only once every HTTP task is done, and then the counts are
                    // checked again. A callback that sends a new request raises the task count, so
                    // the loop waits for that request too.
                    if (http.getTaskCount() != http.getCompletedTaskCount()) {
                        return false;
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                    return http.getTaskCount() == http.getCompletedTaskCount();
                });
            }
        };
    }

    /** A customer with identity, card and carrier check done, logged in on this device. */
    public static GatewayState.Customer logInReady(GatewayServer gateway, String phone, String idNo) {
        // The customer comes back fully checked under a fixed name. Storing its token makes this
        // device logged in for the requests that follow.
        GatewayState.Customer c = gateway.state.readyCustomer(phone, "张三", idNo);
        LastingSharedPref.getInstance().setLandToken(c.accessToken);
        return c;
    }

    /**
     * Loads the gateway's dictionary as the login chain does. The prompt hints (Constants.HintMessage)
     * read the stored dictionary once per process; they read it again here, as a process started now would.
     */
    public static void loadDictionary() {
        // Both callback bodies are empty; the wait below watches the stored dictionary instead.
        SSRestService.getInstance().getPopupDictionary(new SSRestService.SSCallback<PopupDictionaryResp>() {
            @Override
            public void onSuccess(PopupDictionaryResp result) {
            }

            @Override
            public void onError(ErrKind kind, int code) {
            }
        });
        // The wait returns false after its 10 s timeout, and the dictionary is then null, so the
        // next line's getPromptMessage throws and fails the calling test.
        waitFor(() -> LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class) != null);
        PopupDictionaryRespItem dictionary = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
        ReflectionHelpers.setStaticField(Constants.HintMessage.class, "promptMessageList", dictionary.getPromptMessage());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
