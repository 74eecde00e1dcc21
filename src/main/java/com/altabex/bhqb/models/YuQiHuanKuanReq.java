/*
 * Carries one payment type string, fixed at construction with no accessors.
 */
package com.altabex.bhqb.models;

public class YuQiHuanKuanReq {
    private String paymentType;

    public YuQiHuanKuanReq(String paymentType) {
        this.paymentType = paymentType;
    }
}
