/*
 * BaseResp status with data typed as Object, so callers cast it.
 */
package com.altabex.bhqb.models;

public class ConfirmCardResp extends BaseResp {
    private Object data;

    public Object getData() {
        return data;
    }
}
