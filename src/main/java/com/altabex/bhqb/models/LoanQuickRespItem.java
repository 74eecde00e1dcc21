/*
 * Holds the quote returned for a quick loan: amounts, fees, due date and payout account as
 * strings, plus three boolean flags, each reached through a getter and setter with no conversion.
 * It matches LoanApplyRespItem's amount and account fields but has no contract URLs and adds
 * containVerificationCode.
 */
package com.altabex.bhqb.models;

public class LoanQuickRespItem {

    /**
     * Amounts are strings; any arithmetic needs the caller to parse them first.
     */
    private String requestAmount;
    private String requestPeriod;
    private String payGalleryFee;
    private String fastTrackFee;
    private String financeFee;
    private String actualAmount;
    /**
     * paymentAmount, actualAmount and the fees are stored separately; nothing here checks that
     * they add up.
     */
    private String paymentAmount;
    private String dueDate;
    private String accountHolder;
    private String accountIdCardNo;
    private String accountPhone;
    private String accountNumber;
    /**
     * containInterest starts as an empty string, so its getter returns "" rather than null until a
     * setter overwrites it.
     */
    private String containInterest = "";
    /**
     * All three boolean flags default to false when never set.
     */
    private boolean containInterestFlag;
    private boolean cardBindFlag;
    /**
     * containVerificationCode is stored only; this class does not act on it.
     */
    private boolean containVerificationCode;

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

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public boolean isCardBindFlag() {
        return cardBindFlag;
    }

    public void setCardBindFlag(boolean cardBindFlag) {
        this.cardBindFlag = cardBindFlag;
    }

    public String getContainInterest() {
        return containInterest;
    }

    public void setContainInterest(String containInterest) {
        this.containInterest = containInterest;
    }

    /**
     * The flag and the containInterest text are set separately and are not kept in agreement.
     */
    public boolean isContainInterestFlag() {
        return containInterestFlag;
    }

    public void setContainInterestFlag(boolean containInterestFlag) {
        this.containInterestFlag = containInterestFlag;
    }

    public boolean isContainVerificationCode() {
        return containVerificationCode;
    }

    public void setContainVerificationCode(boolean containVerificationCode) {
        this.containVerificationCode = containVerificationCode;
    }

}
