/*
 * BaseResp status with untyped data whose shape is not fixed here.
 */
package com.altabex.bhqb.models;

public class CustomerIsOfficeWorkerResp extends BaseResp {
    private Object data;

    public Object getData() {
        return data;
    }
}
