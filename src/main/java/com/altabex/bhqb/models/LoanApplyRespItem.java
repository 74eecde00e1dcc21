/*
 * Holds the quote details returned for a loan application: amounts, fees, due date, payout account
 * and contract links, each a string, with two boolean flags. Values come in through setters and go
 * out through getters with no conversion or checks, so amounts and dates stay in whatever text
 * form was set.
 */
package com.altabex.bhqb.models;

public class LoanApplyRespItem {

    /**
     * Amounts and fees are strings, so any arithmetic on them must parse them first; this class
     * does none.
     */
    private String requestAmount;
    private String requestPeriod;
    private String payGalleryFee;
    private String fastTrackFee;
    private String financeFee;
    private String actualAmount;
    /**
     * paymentAmount and actualAmount are stored separately; this class doesn't derive one from the
     * other or from requestAmount and the fees.
     */
    private String paymentAmount;
    private String dueDate;
    private String accountHolder;
    private String accountIdCardNo;
    private String accountNumber;
    private String accountPhone;
    /**
     * The three URL and interest strings start as empty strings rather than null, so a getter
     * returns "" when the setter was never called; passing null to a setter still stores null.
     */
    private String contractUrl = "";
    /**
     * Both boolean flags default to false until set.
     */
    private boolean containInterestFlag;
    private String containInterest = "";
    private boolean cardBindFlag;
    private String zhimaContractUrl = "";

    public String getZhimaContractUrl() {
        return zhimaContractUrl;
    }

    public void setZhimaContractUrl(String zhimaContractUrl) {
        this.zhimaContractUrl = zhimaContractUrl;
    }

    public boolean isCardBindFlag() {
        return cardBindFlag;
    }

    public void setCardBindFlag(boolean cardBindFlag) {
        this.cardBindFlag = cardBindFlag;
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
    }

    public String getRequestPeriod() {
        return requestPeriod;
    }

    public void setRequestPeriod(String requestPeriod) {
        this.requestPeriod = requestPeriod;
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

    public String getFinanceFee() {
        return financeFee;
    }

    public void setFinanceFee(String financeFee) {
        this.financeFee = financeFee;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAccountIdCardNo() {
        return accountIdCardNo;
    }

    public void setAccountIdCardNo(String accountIdCardNo) {
        this.accountIdCardNo = accountIdCardNo;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    /**
     * Returns "" for an item whose contract URL was never set, per the field's initializer.
     */
    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    /**
     * containInterest and containInterestFlag are set independently; nothing here keeps the text
     * and the flag in agreement.
     */
    public String getContainInterest() {
        return containInterest;
    }

    public void setContainInterest(String containInterest) {
        this.containInterest = containInterest;
    }

    public boolean isContainInterestFlag() {
        return containInterestFlag;
    }

    public void setContainInterestFlag(boolean containInterestFlag) {
        this.containInterestFlag = containInterestFlag;
    }
}
