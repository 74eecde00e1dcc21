/*
 * Reply whose data is an untyped Object, so callers must cast or inspect it.
 */
package com.altabex.bhqb.models;

public class PhoneInfoNewResp extends BaseResp {
    private Object data;

    public Object getData() {
        return data;
    }
}
