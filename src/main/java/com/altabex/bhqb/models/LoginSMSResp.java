/*
 * Reply carrying a LoginSMSRespItem as data, beside BaseResp's own fields.
 */
package com.altabex.bhqb.models;

public class LoginSMSResp extends BaseResp {
    private LoginSMSRespItem data;

    public LoginSMSRespItem getData() {
        return data;
    }
}
