/*
 * Handles the reply to the ProviderTJ SMS-or-picture step. success casts the body to
 * ProviderTJSmsOrPicResp, handleResponse passes it to onSuccess and then toasts ErrUtil's message
 * for it, and failure is delegated to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ProviderTJSmsOrPicResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProviderTJSmsOrPicCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    ProviderTJSmsOrPicCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        // ProviderTJSmsOrPicRetryCallback casts to this same response type, and the cast is
        // outside the try, so another body type throws from success.
        handleResponse((ProviderTJSmsOrPicResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(ProviderTJSmsOrPicResp resp, Response response) {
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
