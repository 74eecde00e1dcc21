/*
 * Holds repayment status for a loan: late days and fees, refund amounts, a name, remaining refund
 * days and refund date, all as strings read and written through getters and setters with no
 * parsing.
 */
package com.altabex.bhqb.models;

public class LoanStatusRespItem {

    private String lateDays;
    /**
     * Every field starts null; counts such as lateDays and surplusRefundDays are text, so numeric
     * comparison needs parsing first.
     */
    private String lateFees;
    private String refundAmount;
    private String idCardName;
    private String surplusRefundDays;
    private String refundDate;
    /**
     * currentRefundAmount is stored apart from refundAmount; neither is derived from the other or
     * from lateFees.
     */
    private String currentRefundAmount;


    public String getLateDays() {
        return lateDays;
    }

    public void setLateDays(String lateDays) {
        this.lateDays = lateDays;
    }

    public String getLateFees() {
        return lateFees;
    }

    public void setLateFees(String lateFees) {
        this.lateFees = lateFees;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getSurplusRefundDays() {
        return surplusRefundDays;
    }

    public void setSurplusRefundDays(String surplusRefundDays) {
        this.surplusRefundDays = surplusRefundDays;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public String getCurrentRefundAmount() {
        return currentRefundAmount;
    }

    public void setCurrentRefundAmount(String currentRefundAmount) {
        this.currentRefundAmount = currentRefundAmount;
    }

}
