/*
 * Phone and password fixed at construction and readable only through reflection.
 */
package com.altabex.bhqb.models;

public class LoginReq {
    private String phone;
    private String password;

    public LoginReq(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
