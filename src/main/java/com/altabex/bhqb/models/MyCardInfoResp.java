/*
 * Reply carrying a MyCardInfoRespItem as data, beside BaseResp's fields.
 */
package com.altabex.bhqb.models;

public class MyCardInfoResp extends BaseResp {
    private MyCardInfoRespItem data;

    public MyCardInfoRespItem getData() {
        return data;
    }
}
