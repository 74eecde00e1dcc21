/*
 * Reply carrying a MyAccountRespItem as data, beside BaseResp's fields.
 */
package com.altabex.bhqb.models;

public class MyAccountResp extends BaseResp {
    private MyAccountRespItem data;

    public MyAccountRespItem getData() {
        return data;
    }
}
