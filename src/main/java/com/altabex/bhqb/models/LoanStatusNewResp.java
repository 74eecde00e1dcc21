/*
 * Response wrapper that adds a LoanStatusRespNewItem payload to what BaseResp declares.
 */
package com.altabex.bhqb.models;

public class LoanStatusNewResp extends BaseResp {

    private LoanStatusRespNewItem data;

    public LoanStatusRespNewItem getData() {
        return data;
    }

    public void setData(LoanStatusRespNewItem data) {
        this.data = data;
    }


}
