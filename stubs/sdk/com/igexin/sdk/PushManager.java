/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (not served by any Maven registry).
 * Only the members the app calls. It keeps whether push is on and every feedback message it was
 * given, so tests can read them.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private boolean initialized;
    private boolean pushOn;
    private final List<String[]> feedback = new ArrayList<String[]>();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Unlike the SDK, starts no push service or connection; it only marks push as on, and only on
     * the first call.
     */
    public synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            pushOn = true;
        }
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    /**
     * Accepted only once the SDK is initialized and the message is identified.
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (!initialized || taskId == null || messageId == null) {
            return false;
        }
        // Only kept in this list for tests, whereas the SDK sends the feedback to the push
        // service.
        feedback.add(new String[]{taskId, messageId, String.valueOf(actionId)});
        return true;
    }

    public synchronized boolean isPushOn() {
        return pushOn;
    }

    /** Each entry: {taskId, messageId, actionId}. */
    public synchronized List<String[]> getFeedback() {
        return new ArrayList<String[]>(feedback);
    }
}
