/*
 * Response wrapper whose getData payload is a CustomerJumpPageRespItem, added to what BaseResp
 * declares.
 */
package com.altabex.bhqb.models;

public class LoanApplyConfirmResp extends BaseResp {
    private CustomerJumpPageRespItem data;

    public CustomerJumpPageRespItem getData() {
        return data;
    }

    public void setData(CustomerJumpPageRespItem data) {
        this.data = data;
    }
}
