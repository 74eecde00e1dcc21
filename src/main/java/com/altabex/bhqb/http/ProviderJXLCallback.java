/*
 * Relays the reply for the ProviderJXL request to the SSCallback. success casts the body to
 * ProviderJXLResp, handleResponse calls onSuccess and then shows a toast with ErrUtil's message,
 * and failure passes the error to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ProviderJXLResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProviderJXLCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    ProviderJXLCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((ProviderJXLResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(ProviderJXLResp resp, Response response) {
        if (callback != null) {
            try {
                callback.onSuccess(resp);
                // The toast is shown after onSuccess returns, regardless of whether resp reports
                // success, and exceptions from either call are printed, not rethrown.
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
