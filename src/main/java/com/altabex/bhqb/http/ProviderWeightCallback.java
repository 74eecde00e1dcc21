/*
 * Relays the ProviderWeight reply to the SSCallback. The body is cast to ProviderWeightResp in
 * success and given to onSuccess, then a toast with ErrUtil's message for it is shown, while a
 * RetrofitError goes to ErrUtil.handleFailure with the callback.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ProviderWeightResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProviderWeightCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    ProviderWeightCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((ProviderWeightResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(ProviderWeightResp resp, Response response) {
        if (callback != null) {
            try {
                // Any exception from onSuccess or the toast is caught below and only printed, so
                // it does not propagate out of handleResponse.
                callback.onSuccess(resp);
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
