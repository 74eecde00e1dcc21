/*
 * Payload holding amounts, fees, due date, loan number and statuses, all kept as strings, plus two
 * boolean payment flags and a priority way. Nothing is parsed here and only getters exist.
 */
package com.altabex.bhqb.models;

public class AdvanceInfoRespItem {
    /**
     * Amounts are strings, so callers must parse them before doing arithmetic.
     */
    private String paidOffPrincipal;
    private String dueDate;
    private String fastTrackFee;
    private String totalAmount;
    private String payGalleryFee;
    private String advanceFee;
    private String loanNo;
    private String advanceStatus;
    /**
     * Both flags read false unless a value was written into them.
     */
    private boolean weixinPay;
    private boolean cardPayFlag;
    private String priorityWay;

    public String getPaidOffPrincipal() {
        return paidOffPrincipal;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getFastTrackFee() {
        return fastTrackFee;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPayGalleryFee() {
        return payGalleryFee;
    }

    public String getAdvanceFee() {
        return advanceFee;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public String getAdvanceStatus() {
        return advanceStatus;
    }

    public boolean isWeixinPay() {
        return weixinPay;
    }

    public boolean isCardPayFlag() {
        return cardPayFlag;
    }

    public String getPriorityWay() {
        return priorityWay;
    }
}
