/*
 * Bundles eight values for confirming a loan application, all passed as strings to one
 * constructor; with no getters or setters, they can't be read or changed through this class
 * afterwards.
 */
package com.altabex.bhqb.models;

public class LoanApplyConfirmNewReq{

    private String requestAmount;
    private String requestPeriod;
    private String id;
    private String channel;
    private String bindSMS;
    private String loanUsageCode;
    private String os;
    private String deviceType;

    /**
     * Arguments map one-to-one onto fields in declaration order.
     */
    public LoanApplyConfirmNewReq(String requestAmount, String requestPeriod, String id, String channel, String bindSMS, String loanUsageCode, String os, String deviceType) {
        this.requestAmount = requestAmount;
        this.requestPeriod = requestPeriod;
        this.id = id;
        this.channel = channel;
        this.bindSMS = bindSMS;
        this.loanUsageCode = loanUsageCode;
        this.os = os;
        this.deviceType = deviceType;
    }
}
