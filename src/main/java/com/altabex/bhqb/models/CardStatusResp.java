/*
 * BaseResp status plus a CardStatusRespItem carrying the card status string.
 */
package com.altabex.bhqb.models;

public class CardStatusResp extends BaseResp {
    private CardStatusRespItem data;

    public CardStatusRespItem getData() {
        return data;
    }
}
