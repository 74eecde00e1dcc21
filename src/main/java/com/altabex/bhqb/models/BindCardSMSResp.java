/*
 * BaseResp status plus an untyped Object data for callers to interpret.
 */
package com.altabex.bhqb.models;

public class BindCardSMSResp extends BaseResp {
    private Object data;

    public Object getData() {
        return data;
    }
}
