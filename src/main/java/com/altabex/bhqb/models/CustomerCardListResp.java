/*
 * BaseResp status plus a CustomerCardListRespItem wrapping the card list.
 */
package com.altabex.bhqb.models;

public class CustomerCardListResp extends BaseResp {
    private CustomerCardListRespItem data;

    public CustomerCardListRespItem getData() {
        return data;
    }
}
