/*
 * Forwards a successful BaseResp to the SSCallback and does nothing else: no toast and no cache. A
 * failed call goes to ErrUtil.handleFailure, which receives the same callback.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.utils.ErrUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for a BaseResp request. Unlike its siblings, it shows no toast.
 */
class FilterClickCallback implements Callback<BaseResp> {
    final SSRestService service;
    /**
     * Null means successful responses are ignored, while the failure path still passes it on.
     */
    final SSRestService.SSCallback callback;

    FilterClickCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final BaseResp baseResp, final retrofit.client.Response response) {
        // The Response argument is passed along, but the handler only reads the body.
        this.handleBaseResp(baseResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        // Not wrapped in a try, unlike success.
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleBaseResp(final BaseResp baseResp, final retrofit.client.Response response) {
        // With no callback the response is dropped.
        if (this.callback == null) {
            return;
        }
        try {
            // The only action. Anything it throws is printed and then swallowed.
            this.callback.onSuccess(baseResp);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
