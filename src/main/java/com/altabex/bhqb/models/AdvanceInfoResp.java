/*
 * BaseResp status plus an AdvanceInfoRespItem payload in data.
 */
package com.altabex.bhqb.models;

public class AdvanceInfoResp extends BaseResp {
    private AdvanceInfoRespItem data;

    public AdvanceInfoRespItem getData() {
        return data;
    }
}
