/*
 * Passes a successful office worker check to the SSCallback and then toasts the message
 * ErrUtil.getErrMsg derives from the response; nothing is cached. Failed calls take the other
 * path, where the error and the callback go to ErrUtil.handleFailure. The response object is
 * forwarded unchanged, so any reading of its fields happens in the caller's onSuccess.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.CustomerIsOfficeWorkerResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for a CustomerIsOfficeWorkerResp request that hands results to the SSCallback
 * it was built with.
 */
class CustomerIsOfficeWorkerCallback implements Callback<CustomerIsOfficeWorkerResp> {
    final SSRestService service;
    /**
     * Shared by both paths, but only the success path checks it for null.
     */
    final SSRestService.SSCallback callback;

    CustomerIsOfficeWorkerCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final CustomerIsOfficeWorkerResp customerIsOfficeWorkerResp, final retrofit.client.Response response) {
        this.handleCustomerIsOfficeWorkerResp(customerIsOfficeWorkerResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleCustomerIsOfficeWorkerResp(final CustomerIsOfficeWorkerResp customerIsOfficeWorkerResp, final retrofit.client.Response response) {
        // With no callback the response is dropped and no toast is shown.
        if (this.callback == null) {
            return;
        }
        try {
            // If this throws, the toast below is skipped and the exception is only printed.
            this.callback.onSuccess(customerIsOfficeWorkerResp);
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(customerIsOfficeWorkerResp));
        }
        catch (Exception ex) {
            // The exception is swallowed, so Retrofit never sees a failure from this handler.
            ex.printStackTrace();
        }
    }
}
