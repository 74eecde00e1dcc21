/*
 * Request body holding one payment type string, fixed by the constructor.
 */
package com.altabex.bhqb.models;

/**************
  *  展期，申请查询接口，请求数据
  **************/

public class DeferAskReq {
    private String paymentType;

    public DeferAskReq(String paymentType) {
        this.paymentType = paymentType;
    }
}
