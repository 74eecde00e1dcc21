/*
 * Holds an access token and a refresh token as strings, read through getters only.
 */
package com.altabex.bhqb.models;

public class LoginRespItem {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
