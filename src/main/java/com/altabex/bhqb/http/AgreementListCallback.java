/*
 * Bridges a Retrofit callback to the app's SSCallback for an agreement-list request. success casts
 * the body to AgreementListResp and passes it to handleResponse, and failure hands the
 * RetrofitError and the callback to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.AgreementListResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AgreementListCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    AgreementListCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((AgreementListResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(AgreementListResp resp, Response response) {
        if (callback != null) {
            try {
                callback.onSuccess(resp);
                // This toast runs only when onSuccess returns normally. It shows ErrUtil's message
                // for resp whether or not resp reports success, and any exception here is printed
                // and swallowed.
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
