/*
 * Response wrapper that adds a LoanQuickRespItem payload to what BaseResp declares.
 */
package com.altabex.bhqb.models;

public class LoanQuickResp extends BaseResp {


    private LoanQuickRespItem data;

    public LoanQuickRespItem getData() {
        return data;
    }

    public void setData(LoanQuickRespItem data) {
        this.data = data;
    }
}
