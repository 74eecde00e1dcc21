/*
 * Response type extending BaseResp with a GetVerificationRespItem payload, null until set.
 */
package com.altabex.bhqb.models;

public class GetVerificationResp extends BaseResp {
    private GetVerificationRespItem data;

    public GetVerificationRespItem getData() {
        return data;
    }

    public void setData(GetVerificationRespItem data) {
        this.data = data;
    }
}
