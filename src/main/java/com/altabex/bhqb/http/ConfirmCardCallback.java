/*
 * Handles the reply to a card-confirmation request. The body is cast to ConfirmCardResp in
 * success, given to the SSCallback's onSuccess, and followed by a toast of ErrUtil's message for
 * it, while errors from Retrofit go to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ConfirmCardResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ConfirmCardCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    ConfirmCardCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((ConfirmCardResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(ConfirmCardResp resp, Response response) {
        // Without a callback, nothing is delivered or shown for a successful reply, though the
        // failure path still calls ErrUtil.handleFailure with the null callback.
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
