/*
 * Response that carries its payload as an untyped Object, read through getData.
 */
package com.altabex.bhqb.models;

public class CustomerIdCardSaveResp extends BaseResp {
    private Object data;

    public Object getData() {
        return data;
    }
}
