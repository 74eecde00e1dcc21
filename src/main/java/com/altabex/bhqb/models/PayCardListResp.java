/*
 * Reply carrying a PayCardListRespObject as data; that class declares no fields.
 */
package com.altabex.bhqb.models;

public class PayCardListResp extends BaseResp {
    private PayCardListRespObject data;

    public PayCardListRespObject getData() {
        return data;
    }
}
