/*
 * BaseResp status plus an AdvancerRepamentRespItem holding the returned tokenId.
 */
package com.altabex.bhqb.models;

public class AdvancerRepamentResp extends BaseResp {
    private AdvancerRepamentRespItem data;

    public AdvancerRepamentRespItem getData() {
        return data;
    }
}
