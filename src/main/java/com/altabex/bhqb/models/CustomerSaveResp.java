/*
 * Reply whose data payload is an untyped Object, beside BaseResp's fields.
 */
package com.altabex.bhqb.models;

public class CustomerSaveResp extends BaseResp {
    private Object data;

    public Object getData() {
        return data;
    }
}
