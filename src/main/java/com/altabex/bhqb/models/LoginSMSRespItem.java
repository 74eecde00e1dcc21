/*
 * Holds access and refresh tokens like LoginRespItem, plus a temporaryToken, the same name
 * LoginConfirmReq takes as input.
 */
package com.altabex.bhqb.models;

public class LoginSMSRespItem {
    private String access_token;
    private String refresh_token;
    private String temporaryToken;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getTemporaryToken() {
        return temporaryToken;
    }
}
