/*
 * Request built once from an SMS code, temporary token, channel and product identifier; with no
 * getters, only reflection can read its fields.
 */
package com.altabex.bhqb.models;

public class LoginConfirmReq {
    private String smsCode;
    private String temporaryToken;
    private String channel;
    private String productIdentify;

    public LoginConfirmReq(String smsCode, String temporaryToken, String channel, String productIdentify) {
        this.smsCode = smsCode;
        this.temporaryToken = temporaryToken;
        this.channel = channel;
        this.productIdentify = productIdentify;
    }
}
