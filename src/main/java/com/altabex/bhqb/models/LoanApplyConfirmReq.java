/*
 * Holds amount, period and id strings for a loan confirmation, set only by its constructor and
 * never read back here.
 */
package com.altabex.bhqb.models;

public class LoanApplyConfirmReq {

    private String requestAmount;
    private String requestPeriod;
    private String id;


    public LoanApplyConfirmReq(String requestAmount, String requestPeriod, String id) {
        this.requestAmount = requestAmount;
        this.requestPeriod = requestPeriod;
        this.id = id;
    }
}
