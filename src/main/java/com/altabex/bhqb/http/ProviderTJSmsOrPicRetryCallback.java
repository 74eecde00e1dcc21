/*
 * Handles the retry of the ProviderTJ SMS-or-picture step with the same response type and the same
 * steps as ProviderTJSmsOrPicCallback. The body is cast in success and passed to onSuccess, then a
 * toast of ErrUtil's message is shown, with failures sent to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ProviderTJSmsOrPicResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProviderTJSmsOrPicRetryCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    ProviderTJSmsOrPicRetryCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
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
                // This comes after onSuccess, so it is skipped when the caller's handler throws,
                // and it is shown even when resp does not report success.
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
