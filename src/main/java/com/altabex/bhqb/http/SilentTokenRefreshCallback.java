/*
 * Stores the tokens from a refresh response without telling anyone. On success the access token
 * goes to LastingSharedPref.setLandToken and the refresh token to setExpirationToken. Errors do
 * nothing, so a failed refresh keeps the stored tokens.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.RefreshResp;

/**
 * Handles a token refresh whose outcome is only stored, not reported.
 */
class SilentTokenRefreshCallback implements SSRestService.SSCallback<RefreshResp> {
    final SSRestService service;

    SilentTokenRefreshCallback(final SSRestService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(final RefreshResp refreshResp) {
        // Tokens are stored only when the response reports success. Each one is written only if
        // present, so a missing one keeps its old value.
        if (refreshResp.isSuccess()) {
            // getData() is only called once isSuccess() is true, so a successful response must
            // carry data or this line throws.
            final String access_token = refreshResp.getData().getAccess_token();
            if (access_token != null) {
                LastingSharedPref.getInstance().setLandToken(access_token);
            }
            final String refresh_token = refreshResp.getData().getRefresh_token();
            if (refresh_token != null) {
                LastingSharedPref.getInstance().setExpirationToken(refresh_token);
            }
        }
    }

    /**
     * There is no retry and no message here; the stored tokens stay as they were.
     */
    @Override
    public void onError(final ErrKind errKind, final int errorCode) {
    }
}
