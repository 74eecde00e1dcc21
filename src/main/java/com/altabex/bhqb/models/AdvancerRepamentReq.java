/*
 * Request body carrying only the payment type, fixed in the constructor.
 */
package com.altabex.bhqb.models;

public class AdvancerRepamentReq {
    private String paymentType;

    public AdvancerRepamentReq(String paymentType) {
        this.paymentType = paymentType;
    }
}
