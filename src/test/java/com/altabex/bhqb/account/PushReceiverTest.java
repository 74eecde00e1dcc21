/*
 * Sends the broadcast that the push SDK delivers, carrying action, app id, payload bytes, task id
 * and message id as extras, and runs the main looper so the app's receiver handles it. The test
 * then checks that the receiver appended the payload text to its static log. It also checks that
 * the newest feedback entry recorded with PushManager holds the same task and message ids and the
 * code "90001".
 */
package com.altabex.bhqb.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.altabex.bhqb.receiver.AltabexReceiver;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: a push message broadcast by the push SDK reaches the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void payloadIsReadLoggedAndAcknowledged() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before the broadcast; the feedback list read at the end comes from this same
        // singleton.
        PushManager.getInstance().initialize(app);
        String payload = "{\"type\":\"REPAY_REMIND\",\"loanId\":\"7\"}";

        // setPackage keeps the broadcast inside the app; the payload goes in as UTF-8 bytes, so
        // the receiver must decode them to get back the exact string.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.bhqb").setPackage(app.getPackageName())
                .putExtra("action", 10001)
                .putExtra("appid", "bhqb")
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))
                .putExtra("taskid", "task-42")
                .putExtra("messageid", "msg-42"));
        // Broadcasts are delivered on the main looper; without idle the receiver would not have
        // run yet.
        shadowOf(Looper.getMainLooper()).idle();

        // endsWith, because the log may hold earlier lines, and each entry ends with a newline.
        assertTrue(AltabexReceiver.payloadLog.toString(), AltabexReceiver.payloadLog.toString().endsWith(payload + "\n"));
        List<String[]> feedback = PushManager.getInstance().getFeedback();
        // Only the newest entry is checked, since the list may hold feedback from before this
        // broadcast.
        assertArrayEquals(new String[]{"task-42", "msg-42", "90001"}, feedback.get(feedback.size() - 1));
    }
}
