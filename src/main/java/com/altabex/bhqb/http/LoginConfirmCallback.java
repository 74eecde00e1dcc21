/*
 * Completes login by handling LoginResp. The caller's SSCallback is notified and the server
 * message is toasted. For a successful response, the access token is then saved with setLandToken
 * and the refresh token with setExpirationToken. Failures go to ErrUtil and store no tokens, so
 * any tokens from an earlier login remain.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LoginResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for login. On success it stores the access and refresh tokens.
 */
class LoginConfirmCallback implements Callback<LoginResp> {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    LoginConfirmCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(final LoginResp loginResp, final retrofit.client.Response response) {
        // Retrofit supplies the converted LoginResp, and all handling is in handleLoginResp.
        this.handleLoginResp(loginResp, response);
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        // Nothing is stored on a transport or HTTP failure.
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleLoginResp(final LoginResp loginResp, final retrofit.client.Response response) {
        // With no callback no tokens are stored.
        if (this.callback == null) {
            return;
        }
        try {
            // This runs before the tokens are stored, so the callback still reads the previous
            // ones. If it or the toast throws, nothing is stored.
            this.callback.onSuccess(loginResp);
            // The toast comes before the token writes and is shown whether or not login succeeded.
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loginResp));
            // Only a response reporting success has its tokens stored, and a failed login leaves
            // the old ones.
            if (loginResp.isSuccess()) {
                // The two tokens are written independently, so a missing one keeps its old value.
                final String access_token = loginResp.getData().getAccess_token();
                if (access_token != null) {
                    LastingSharedPref.getInstance().setLandToken(access_token);
                }
                final String refresh_token = loginResp.getData().getRefresh_token();
                if (refresh_token != null) {
                    LastingSharedPref.getInstance().setExpirationToken(refresh_token);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
