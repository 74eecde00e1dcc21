/*
 * A Handler that passes messages to a callback it holds only weakly, so queued or delayed messages
 * do not keep the callback reachable. Once the callback has been collected, messages are dropped
 * without notice.
 */
package com.altabex.bhqb.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有回调的 Handler，回调被回收后不再处理消息
 */
public class WeakRefHandler extends Handler {
    private final WeakReference<Handler.Callback> callbackRef;

    public WeakRefHandler(Handler.Callback callback, Looper looper) {
        super(looper);
        callbackRef = new WeakReference<Handler.Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
