/*
 * Completes a customer-save request and keeps the request that produced it. The constructor takes
 * the CustomerSaveReq that was sent, and when the reply reports success, handleResponse writes
 * that request into LastingSharedPref before calling onSuccess and showing ErrUtil's toast.
 * Failures go to ErrUtil.handleFailure and store nothing.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerSaveReq;
import com.altabex.bhqb.models.CustomerSaveResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CustomerSaveCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;
    /**
     * This is the request as sent, not anything read back from the response, and it is what ends
     * up persisted.
     */
    final CustomerSaveReq req;

    CustomerSaveCallback(SSRestService service, SSRestService.SSCallback callback, CustomerSaveReq req) {
        this.service = service;
        this.callback = callback;
        this.req = req;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((CustomerSaveResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(CustomerSaveResp resp, Response response) {
        if (callback != null) {
            // A null resp throws at isSuccess inside this try and is caught, so the caller
            // receives no onSuccess at all.
            try {
                //存一份CustomerSaveReq在本地
                if (resp.isSuccess()) {
                    LastingSharedPref.getInstance().setCustomerInfoRespItem(req);
                }
                // The request is stored only when resp reports success, and only because a
                // callback exists; if storing throws, onSuccess and the toast are both skipped.
                callback.onSuccess(resp);
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
