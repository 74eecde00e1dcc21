/*
 * Request body carrying only a password string, set in the constructor.
 */
package com.altabex.bhqb.models;

public class CustomerInfoReq {
    private String password;

    public CustomerInfoReq(String password) {
        this.password = password;
    }
}
