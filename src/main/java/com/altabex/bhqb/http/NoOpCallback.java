/*
 * Accepts a response and discards it: success only casts the body to BaseResp before calling an
 * empty handleResponse, and failure ignores the error, so no one is notified either way.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.models.BaseResp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NoOpCallback implements Callback {
    final SSRestService service;

    NoOpCallback(SSRestService service) {
        this.service = service;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((BaseResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
    }

    public void handleResponse(BaseResp resp, Response response) {

    }
}
