/*
 * Request object filled once by its constructor with nine string values; it declares no accessors,
 * so outside code can read the fields only reflectively.
 */
package com.altabex.bhqb.models;

public class QuickLoanApplyConfirmReq {

    private String requestAmount;
    private String requestPeriod;
    private String channel;
    private String os;
    private String deviceType;
    private String tzgSmsCode;
    private String id;

    private String canOpenTzgAccount;

    private String loanUsageCode;

    /**
     * Parameter order differs from field order (id comes third, os and deviceType last); since
     * every parameter is a String, a swapped argument still compiles without complaint.
     */
    public QuickLoanApplyConfirmReq(String requestAmount, String requestPeriod, String id,
                                    String channel, String loanUsageCode, String canOpenTzgAccount,
                                    String tzgSmsCode,String os,String deviceType) {
        this.requestAmount = requestAmount;
        this.requestPeriod = requestPeriod;
        this.id = id;
        this.channel = channel;
        this.loanUsageCode = loanUsageCode;
        this.canOpenTzgAccount = canOpenTzgAccount;
        this.tzgSmsCode = tzgSmsCode;
        this.os = os;
        this.deviceType = deviceType;
    }

}
