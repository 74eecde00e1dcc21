/*
 * Mutable holder for the figures of one loan: principal, due date, fees, late days and totals,
 * plus a parallel group of extend-prefixed amounts and an extend period. Every amount and date is
 * kept as a String and handed back unchanged, so no sum is checked or computed here and any
 * parsing or formatting falls to the caller. Two boolean flags and the priorityWay string sit
 * alongside the figures with plain accessors.
 */
package com.altabex.bhqb.models;

public class YuQiHuanKuanInfoRespItem {

    /**
     * extendTotalAmount is stored independently of extendFee and the other extend parts; nothing
     * here keeps it equal to their sum.
     */
    private String extendTotalAmount;
    private String extendFee;
    private String extendPeriod;
    private String extendFastTrackFee;
    private String extendPayGalleryFee;
    /**
     * Starts as an empty string, so its getter returns "" rather than null when never set; every
     * other String field starts as null.
     */
    private String extendFinanceFeeAmount = "";

    /**
     * Like the extend group these are opaque strings; totalAmount is not derived from principal,
     * fees or lateFee.
     */
    private String loanNo;
    private String principal;
    private String dueDate;
    private String payGalleryFee;
    private String fastTrackFee;
    private String lateFee;
    private String totalAmount;
    /**
     * lateDays is a String too, so any numeric comparison needs parsing by the caller.
     */
    private String lateDays;

    /**
     * 提示消息
     */
    private String promptMessage;

    private String paymentStatus;
    /**
     * Both booleans default to false when never set.
     */
    private boolean weixinPay;

    private String priorityWay;
    private boolean cardPayFlag;


    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getPayGalleryFee() {
        return payGalleryFee;
    }

    public void setPayGalleryFee(String payGalleryFee) {
        this.payGalleryFee = payGalleryFee;
    }

    public String getFastTrackFee() {
        return fastTrackFee;
    }

    public void setFastTrackFee(String fastTrackFee) {
        this.fastTrackFee = fastTrackFee;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getExtendFee() {
        return extendFee;
    }

    public void setExtendFee(String extendFee) {
        this.extendFee = extendFee;
    }

    public String getExtendPeriod() {
        return extendPeriod;
    }

    public void setExtendPeriod(String extendPeriod) {
        this.extendPeriod = extendPeriod;
    }

    /**
     * Declared among the methods but still an ordinary instance field that starts as null.
     */
    private String payDate;

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getExtendPayGalleryFee() {
        return extendPayGalleryFee;
    }

    public void setExtendPayGalleryFee(String extendPayGalleryFee) {
        this.extendPayGalleryFee = extendPayGalleryFee;
    }

    public String getExtendFastTrackFee() {
        return extendFastTrackFee;
    }

    public void setExtendFastTrackFee(String extendFastTrackFee) {
        this.extendFastTrackFee = extendFastTrackFee;
    }

    public String getExtendTotalAmount() {
        return extendTotalAmount;
    }

    public void setExtendTotalAmount(String extendTotalAmount) {
        this.extendTotalAmount = extendTotalAmount;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public String getLateDays() {
        return lateDays;
    }

    public void setLateDays(String lateDays) {
        this.lateDays = lateDays;
    }

    /**
     * Returns "" for a fresh instance, unlike the other String getters.
     */
    public String getExtendFinanceFeeAmount() {
        return extendFinanceFeeAmount;
    }

    public void setExtendFinanceFeeAmount(String extendFinanceFeeAmount) {
        this.extendFinanceFeeAmount = extendFinanceFeeAmount;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public boolean isWeixinPay() {
        return weixinPay;
    }

    public void setWeixinPay(boolean weixinPay) {
        this.weixinPay = weixinPay;
    }

    public boolean isCardPayFlag() {
        return cardPayFlag;
    }

    public void setCardPayFlag(boolean cardPayFlag) {
        this.cardPayFlag = cardPayFlag;
    }

    public String getPriorityWay() {
        return priorityWay;
    }

    public void setPriorityWay(String priorityWay) {
        this.priorityWay = priorityWay;
    }
}
