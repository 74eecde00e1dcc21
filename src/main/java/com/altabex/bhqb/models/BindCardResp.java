/*
 * BaseResp status with data typed as Object, which callers must cast.
 */
package com.altabex.bhqb.models;

public class BindCardResp extends BaseResp {
    private Object data;

    public Object getData() {
        return data;
    }
}
