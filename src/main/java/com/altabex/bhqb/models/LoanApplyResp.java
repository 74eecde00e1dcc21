/*
 * Response wrapper that adds a LoanApplyRespItem payload to what BaseResp declares.
 */
package com.altabex.bhqb.models;

public class LoanApplyResp extends BaseResp {
    private LoanApplyRespItem data;

    public LoanApplyRespItem getData() {
        return data;
    }

    public void setData(LoanApplyRespItem data) {
        this.data = data;
    }
}
