/*
 * Holds amount, period and id strings for a loan application, set only by its constructor.
 */
package com.altabex.bhqb.models;

public class LoanApplyReq {

    private String requestAmount;
    private String requestPeriod;
    private String id;


    public LoanApplyReq(String requestAmount, String requestPeriod, String id) {
        this.requestAmount = requestAmount;
        this.requestPeriod = requestPeriod;
        this.id = id;
    }
}
