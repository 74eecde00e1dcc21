/*
 * Relays the reply for the ProviderTJ request. The body is cast to ProviderTJResp, handed to
 * SSCallback.onSuccess, then followed by a toast of ErrUtil's message for it, and RetrofitErrors
 * are handed with the callback to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ProviderTJResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProviderTJCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    ProviderTJCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((ProviderTJResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(ProviderTJResp resp, Response response) {
        // Nothing is delivered when no callback was given, not even the toast, and with a
        // callback, an onSuccess that throws also suppresses the toast.
        if (callback != null) {
            try {
                callback.onSuccess(resp);
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
