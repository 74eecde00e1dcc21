/*
 * Extends BaseResp; its data payload reuses the LoginRespItem type rather than a type of its own.
 */
package com.altabex.bhqb.models;

public class RefreshResp extends BaseResp {
    private LoginRespItem data;

    public LoginRespItem getData() {
        return data;
    }

    public void setData(LoginRespItem data) {
        this.data = data;
    }
}
