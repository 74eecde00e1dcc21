/*
 * Passes the outcome of a Retrofit request that returns a BaseResp on to the app's SSCallback. On
 * success, handleBaseResp hands the body to onSuccess and then shows a toast with the text
 * ErrUtil.getErrMsg builds from it. On failure, the RetrofitError and the same callback go to
 * ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for a BaseResp request that hands results to the SSCallback it was built with.
 */
class ShareFlowSaveCallback implements Callback<BaseResp> {
    final SSRestService service;
    /**
     * Used on both paths, so one listener receives parsed bodies and, through
     * ErrUtil.handleFailure, network failures.
     */
    final SSRestService.SSCallback callback;

    ShareFlowSaveCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final BaseResp baseResp, final retrofit.client.Response response) {
        this.handleBaseResp(baseResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleBaseResp(final BaseResp baseResp, final retrofit.client.Response response) {
        // With no callback the response is dropped and no toast is shown.
        if (this.callback == null) {
            return;
        }
        try {
            // If this throws, the toast below is skipped and the exception is only printed.
            this.callback.onSuccess(baseResp);
            // The toast appears whether or not baseResp reports success. It uses the application
            // context, so no Activity has to be alive.
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(baseResp));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
