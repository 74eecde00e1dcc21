/*
 * Holds a refresh token and an access token, both set once by the constructor; there are no
 * accessors.
 */
package com.altabex.bhqb.models;

public class RefreshReq {
    private String refresh_token;
    private String access_token;

    public RefreshReq(String refresh_token, String access_token) {
        this.refresh_token = refresh_token;
        this.access_token = access_token;
    }
}
