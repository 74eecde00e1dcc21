/*
 * Handles the landing request's response, notifying the caller's SSCallback first. Only when
 * isSuccess is true and data is present is the temporary token saved with setSmsItemToken, the
 * same slot the SMS login callback writes. The server message is toasted last. Failures skip all
 * of this and go to ErrUtil.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LandingResp;
import com.altabex.bhqb.models.LandingRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for the landing request. On success it keeps the temporary token for later SMS
 * steps.
 */
class LandingCallback implements Callback<LandingResp> {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    LandingCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final LandingResp landingResp, final retrofit.client.Response response) {
        this.handleLandingResp(landingResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        // The failure path stores nothing, so a token from an earlier landing or SMS response
        // stays in place.
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleLandingResp(final LandingResp landingResp, final retrofit.client.Response response) {
        // With no callback the token is not stored either.
        if (this.callback == null) {
            return;
        }
        try {
            // This runs before the token is saved, so the callback still sees the old stored
            // value. If it throws, neither the save nor the toast happens.
            this.callback.onSuccess(landingResp);
            // The token is saved only for a successful response that carries data.
            if (landingResp.isSuccess()) {
                final LandingRespItem data = landingResp.getData();
                if (data != null) {
                    LastingSharedPref.getInstance().setSmsItemToken(data.getTemporaryToken());
                }
            }
            // The toast follows the save and is shown for failed responses as well, since it sits
            // outside the isSuccess check.
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(landingResp));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
