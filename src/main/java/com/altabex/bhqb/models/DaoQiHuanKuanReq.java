/*
 * Request body naming the chosen payment type as text, set only by the constructor.
 */
package com.altabex.bhqb.models;

/***************
  *  到期还款页面，按钮支付，支付方式
  ***************/

public class DaoQiHuanKuanReq {

    private String paymentType;

    public DaoQiHuanKuanReq(String paymentType) {
        this.paymentType = paymentType;
    }
}
