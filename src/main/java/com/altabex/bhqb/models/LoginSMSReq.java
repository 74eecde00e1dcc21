/*
 * Phone, code and channel are fixed at construction; without getters, only reflection can read
 * them.
 */
package com.altabex.bhqb.models;

public class LoginSMSReq {
    private String phone;
    private String code;
    private String channel;

    public LoginSMSReq(String phone, String code, String channel) {
        this.phone = phone;
        this.code = code;
        this.channel = channel;
    }
}
