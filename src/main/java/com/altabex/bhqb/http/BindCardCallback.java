/*
 * Handles the reply to a card-binding request. success casts the body to BindCardResp,
 * handleResponse forwards it to the SSCallback and then toasts ErrUtil's message for it, and
 * failure delegates to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.BindCardResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BindCardCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    BindCardCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((BindCardResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(BindCardResp resp, Response response) {
        if (callback != null) {
            try {
                callback.onSuccess(resp);
                // This comes after onSuccess, so if the caller's handler throws, the exception is
                // printed and no toast appears.
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
