/*
 * Response wrapper that adds a LoanListRespItem payload to what BaseResp declares.
 */
package com.altabex.bhqb.models;

public class LoanListResp extends BaseResp {
    private LoanListRespItem data;

    public LoanListRespItem getData() {
        return data;
    }

    public void setData(LoanListRespItem data) {
        this.data = data;
    }
}
