/*
 * Wraps SSRestService.submitActiveInfo behind an app-wide instance and its own callback interface,
 * so callers never handle an SSRestService.SSCallback themselves.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.models.BaseResp;

/**
 * Reports the app's activation (device and system facts) through SSRestService.submitActiveInfo,
 * whose request takes them in this order.
 */
public class SSActiveInfoService {
    /**
     * Created eagerly when the class loads, so every getInstance call returns this one object.
     */
    private static final SSActiveInfoService INSTANCE = new SSActiveInfoService();

    public static SSActiveInfoService getInstance() {
        return INSTANCE;
    }

    public void submitActiveInfo(String osType, String deviceId, String extraParam, String osVersion, String deviceModel,
                                 final SSActiveInfoCallback<BaseResp> callback) {
        SSRestService.getInstance().submitActiveInfo(osType, deviceId, extraParam, osVersion, deviceModel,
                new SSRestService.SSCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        // A null callback is allowed: the request is still sent, and its result is
                        // dropped.
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrKind kind, int errorCode) {
                        if (callback != null) {
                            callback.onError(kind, errorCode);
                        }
                    }
                });
    }

    /**
     * Mirrors the two methods of SSRestService.SSCallback, so results pass through unchanged,
     * including the ErrKind and the error code.
     */
    public interface SSActiveInfoCallback<T> {
        void onSuccess(T data);

        void onError(ErrKind kind, int errorCode);
    }
}
