/*
 * Holds amount, period, id and the last six ID-card characters for a quick loan request; the
 * constructor stores them as given without checking length.
 */
package com.altabex.bhqb.models;

public class LoanQuickReq{

    private String requestAmount;
    private String requestPeriod;
    private String idCardNoLastSix;
    private String id;

    public LoanQuickReq(String requestAmount, String requestPeriod, String idCardNoLastSix, String id) {
        this.requestAmount = requestAmount;
        this.requestPeriod = requestPeriod;
        this.idCardNoLastSix = idCardNoLastSix;
        this.id = id;
    }

}
