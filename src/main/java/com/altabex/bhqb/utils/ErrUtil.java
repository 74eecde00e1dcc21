/*
 * Turns the two ways a call can fail into what callers use: a RetrofitError becomes one onError
 * call carrying an ErrKind and a status, and a parsed BaseResp becomes the text to show, which is
 * empty when there is nothing to report.
 */
package com.altabex.bhqb.utils;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.BaseResp;

import retrofit.RetrofitError;

/**
 * Turns failed calls into SSCallback.onError and parsed responses into the text to toast.
 */
public class ErrUtil {

    /**
     * Hands a failed call to callback.onError with its kind and the HTTP status, or -1 when no
     * response arrived. Does nothing without a callback.
     */
    public static void handleFailure(RetrofitError error, SSRestService.SSCallback callback) {
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onError(ErrKind.UNEXPECTED, -1);
            return;
        }
        // ErrKind is looked up by the name of Retrofit's kind, so every RetrofitError.Kind name
        // must also exist in ErrKind, or valueOf throws IllegalArgumentException.
        ErrKind kind = error.getKind() == null ? ErrKind.UNEXPECTED : ErrKind.valueOf(error.getKind().name());
        callback.onError(kind, error.getResponse() != null ? error.getResponse().getStatus() : -1);
    }

    /**
     * The text shown after a parsed response: empty on success, the server's errMsg otherwise.
     */
    public static String getErrMsg(BaseResp resp) {
        if (resp == null || resp.isSuccess() || resp.getErrMsg() == null) {
            return "";
        }
        return resp.getErrMsg();
    }
}
