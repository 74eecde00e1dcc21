/*
 * Passes a YuQiHuanKuanInfoResp from Retrofit to an SSCallback. On success,
 * handleYuQiHuanKuanInfoResp gives the body to onSuccess and then toasts ErrUtil.getErrMsg of it.
 * On failure, the RetrofitError and the callback go to ErrUtil.handleFailure, so one listener sees
 * both outcomes.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.YuQiHuanKuanInfoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for a YuQiHuanKuanInfoResp request that hands results to the SSCallback it was
 * built with.
 */
class YuQiHuanKuanInfoCallback implements Callback<YuQiHuanKuanInfoResp> {
    final SSRestService service;
    /**
     * May be null: successes are then ignored, while failures still pass it to
     * ErrUtil.handleFailure.
     */
    final SSRestService.SSCallback callback;

    YuQiHuanKuanInfoCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final YuQiHuanKuanInfoResp yuQiHuanKuanInfoResp, final retrofit.client.Response response) {
        // Only delegates to the public handler, which gives the same result when called with a
        // body directly.
        this.handleYuQiHuanKuanInfoResp(yuQiHuanKuanInfoResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleYuQiHuanKuanInfoResp(final YuQiHuanKuanInfoResp yuQiHuanKuanInfoResp, final retrofit.client.Response response) {
        // With no callback the response is dropped and no toast is shown.
        if (this.callback == null) {
            return;
        }
        try {
            // If this throws, the toast below is skipped and the exception is only printed.
            this.callback.onSuccess(yuQiHuanKuanInfoResp);
            // The toast does not check the response's success flag. It uses the application
            // context, so it works after the screen is gone.
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(yuQiHuanKuanInfoResp));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
