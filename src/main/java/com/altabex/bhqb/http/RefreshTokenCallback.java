/*
 * Handles a token refresh response. On success, handleRefreshResp writes the access and refresh
 * tokens from the body's LoginRespItem into LastingSharedPref, then tells the caller's SSCallback
 * and toasts ErrUtil's message. On failure, the error goes to ErrUtil.handleFailure and nothing is
 * stored.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LoginRespItem;
import com.altabex.bhqb.models.RefreshResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for a token refresh that stores whatever tokens the response carries.
 */
class RefreshTokenCallback implements Callback<RefreshResp> {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    RefreshTokenCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final RefreshResp refreshResp, final retrofit.client.Response response) {
        this.handleRefreshResp(refreshResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        // A failed refresh leaves both stored tokens as they were.
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleRefreshResp(final RefreshResp refreshResp, final retrofit.client.Response response) {
        // With no callback no tokens are stored.
        if (this.callback == null) {
            return;
        }
        try {
            // The success flag is not checked here; any response with data updates the stored
            // tokens.
            final LoginRespItem data = refreshResp.getData();
            // A null refreshResp throws at getData before this check. In that case nothing is
            // stored, the caller is never told, and the catch only prints the error.
            if (data != null) {
                // The access token is stored even when the refresh token is missing, and each
                // missing one keeps its old value.
                final String access_token = data.getAccess_token();
                if (access_token != null) {
                    // Each token is written on its own, so after some responses the two stored
                    // values can come from different refreshes.
                    LastingSharedPref.getInstance().setLandToken(access_token);
                }
                final String refresh_token = data.getRefresh_token();
                if (refresh_token != null) {
                    LastingSharedPref.getInstance().setExpirationToken(refresh_token);
                }
            }
            // This runs after the tokens are stored, so the callback already reads the new ones.
            this.callback.onSuccess(refreshResp);
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(refreshResp));
        }
        catch (Exception ex) {
            // If onSuccess or the toast throws, the tokens written above stay written.
            ex.printStackTrace();
        }
    }
}
