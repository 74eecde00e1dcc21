/*
 * Response wrapper whose getData payload is a CardStatusRespItem, added to what BaseResp declares.
 */
package com.altabex.bhqb.models;

public class LoanStatusResp extends BaseResp {


    private CardStatusRespItem data;

    public CardStatusRespItem getData() {
        return data;
    }

    public void setData(CardStatusRespItem data) {
        this.data = data;
    }
}
