/*
 * Connects one ProviderJXLResp request to an SSRestService.SSCallback. Retrofit's success call
 * goes through handleProviderJXLResp to the caller and then a toast. Its failure call hands the
 * error and the same callback to ErrUtil.handleFailure. No response data is stored.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ProviderJXLResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for a ProviderJXLResp request that hands results to the SSCallback it was
 * built with.
 */
class ProviderJXLNoParCallback implements Callback<ProviderJXLResp> {
    /**
     * Both fields are set once by the constructor. callback may be null, which only the success
     * path guards against.
     */
    final SSRestService service;
    final SSRestService.SSCallback callback;

    ProviderJXLNoParCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final ProviderJXLResp providerJXLResp, final retrofit.client.Response response) {
        this.handleProviderJXLResp(providerJXLResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        // This runs even when callback is null; ErrUtil gets it unchanged.
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleProviderJXLResp(final ProviderJXLResp providerJXLResp, final retrofit.client.Response response) {
        // With no callback the response is dropped and no toast is shown.
        if (this.callback == null) {
            return;
        }
        try {
            // If this throws, the toast below is skipped and the exception is only printed.
            this.callback.onSuccess(providerJXLResp);
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerJXLResp));
        }
        catch (Exception ex) {
            // The exception is printed and not rethrown.
            ex.printStackTrace();
        }
    }
}
