/*
 * Response wrapper that adds a LandingRespItem payload, exposed by getData, to what BaseResp
 * declares.
 */
package com.altabex.bhqb.models;

public class LandingResp extends BaseResp {

    private LandingRespItem data;

    public LandingRespItem getData() {
        return data;
    }

    public void setData(LandingRespItem data) {
        this.data = data;
    }

}
