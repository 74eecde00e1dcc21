/*
 * Reply carrying a LoginRespItem as data, beside BaseResp's own fields.
 */
package com.altabex.bhqb.models;

public class LoginResp extends BaseResp {
    private LoginRespItem data;

    public LoginRespItem getData() {
        return data;
    }
}
