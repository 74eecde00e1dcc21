/*
 * Describes one loan in a loan list: identifiers, status, amounts, three parallel sets of fees and
 * payment (base, current, actual), late and extension charges, due dates and contract links. Every
 * value is a plain field reached through a getter and setter pair, with no parsing, derivation or
 * checks between them. Scalar fields start null and the boolean starts false, so a caller sees
 * null for anything that was never set.
 */
package com.altabex.bhqb.models;

import java.util.ArrayList;

public class LoanListRespItemEntity {

    /**
     * Ids, status and counts such as lateDays are kept as strings, so comparisons are text
     * comparisons unless the caller parses them.
     */
    private String loanId;
    private String loanNo;
    private String applyTime;
    private String loanStatus;
    private String approvedAmount;
    private String requestPeriod;
    private String accountNumber;
    private String loanContractId;
    private String loanContractUrl;
    private String financeFee;
    private String payGalleryFee;
    private String fastTrackFee;
    private String paymentAmount;
    /**
     * Four date strings are kept apart (expected, due, extended and actual); this class neither
     * orders nor computes them, so extendDueDate is not derived from dueDate plus extendDays.
     */
    private String expectDueDate;
    private String dueDate;
    private String lateDays;
    private String lateFee;
    private String extendDays;
    private String extendFee;
    private String extendDueDate;
    /**
     * The current* fees repeat payGalleryFee, fastTrackFee and paymentAmount as separate values;
     * setting one set does not touch the others.
     */
    private String currentPayGalleryFee;
    private String currentFastTrackFee;
    private String currentPaymentAmount;
    /**
     * The actual* trio is a third independent copy of the same three amounts.
     */
    private String actualPayGalleryFee;
    private String actualFastTrackFee;
    private String actualPaymentAmount;
    private String actualDueDate;
    private String capitalistType;
    /**
     * contractUrl is a list of plain strings, while urlList holds typed entries; the two lists are
     * filled independently.
     */
    private ArrayList<String> contractUrl;
    /**
     * Unlike LoanApplyRespItem, containInterest has no empty-string initializer here, so it reads
     * null until set.
     */
    private String containInterest;
    private boolean containInterestFlag;
    private ArrayList<LoanListRespItemHeTongEntity> urlList;
    /**
     * advanceFee and extendLateFee are separate from lateFee and extendFee; no total is computed
     * from them.
     */
    private String advanceFee;
    private String extendLateFee;

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(String approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getRequestPeriod() {
        return requestPeriod;
    }

    public void setRequestPeriod(String requestPeriod) {
        this.requestPeriod = requestPeriod;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getLoanContractId() {
        return loanContractId;
    }

    public void setLoanContractId(String loanContractId) {
        this.loanContractId = loanContractId;
    }

    public String getLoanContractUrl() {
        return loanContractUrl;
    }

    public void setLoanContractUrl(String loanContractUrl) {
        this.loanContractUrl = loanContractUrl;
    }

    public String getFinanceFee() {
        return financeFee;
    }

    public void setFinanceFee(String financeFee) {
        this.financeFee = financeFee;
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

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getExpectDueDate() {
        return expectDueDate;
    }

    public void setExpectDueDate(String expectDueDate) {
        this.expectDueDate = expectDueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getLateDays() {
        return lateDays;
    }

    public void setLateDays(String lateDays) {
        this.lateDays = lateDays;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public String getExtendDays() {
        return extendDays;
    }

    public void setExtendDays(String extendDays) {
        this.extendDays = extendDays;
    }

    public String getExtendFee() {
        return extendFee;
    }

    public void setExtendFee(String extendFee) {
        this.extendFee = extendFee;
    }

    public String getExtendDueDate() {
        return extendDueDate;
    }

    public void setExtendDueDate(String extendDueDate) {
        this.extendDueDate = extendDueDate;
    }

    public String getCurrentPayGalleryFee() {
        return currentPayGalleryFee;
    }

    public void setCurrentPayGalleryFee(String currentPayGalleryFee) {
        this.currentPayGalleryFee = currentPayGalleryFee;
    }

    public String getCurrentFastTrackFee() {
        return currentFastTrackFee;
    }

    public void setCurrentFastTrackFee(String currentFastTrackFee) {
        this.currentFastTrackFee = currentFastTrackFee;
    }

    public String getCurrentPaymentAmount() {
        return currentPaymentAmount;
    }

    public void setCurrentPaymentAmount(String currentPaymentAmount) {
        this.currentPaymentAmount = currentPaymentAmount;
    }

    public String getActualPayGalleryFee() {
        return actualPayGalleryFee;
    }

    public void setActualPayGalleryFee(String actualPayGalleryFee) {
        this.actualPayGalleryFee = actualPayGalleryFee;
    }

    public String getActualFastTrackFee() {
        return actualFastTrackFee;
    }

    public void setActualFastTrackFee(String actualFastTrackFee) {
        this.actualFastTrackFee = actualFastTrackFee;
    }

    public String getActualPaymentAmount() {
        return actualPaymentAmount;
    }

    public void setActualPaymentAmount(String actualPaymentAmount) {
        this.actualPaymentAmount = actualPaymentAmount;
    }

    public String getActualDueDate() {
        return actualDueDate;
    }

    public void setActualDueDate(String actualDueDate) {
        this.actualDueDate = actualDueDate;
    }

    public String getCapitalistType() {
        return capitalistType;
    }

    public void setCapitalistType(String capitalistType) {
        this.capitalistType = capitalistType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this entity's contents.
     */
    public ArrayList<String> getContractUrl() {
        return contractUrl;
    }

    /**
     * Keeps a reference to the caller's list; later changes to that list show through
     * getContractUrl.
     */
    public void setContractUrl(ArrayList<String> contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getContainInterest() {
        return containInterest;
    }

    public void setContainInterest(String containInterest) {
        this.containInterest = containInterest;
    }

    public boolean isContainInterestFlag() {
        return containInterestFlag;
    }

    /**
     * The flag is independent of the containInterest text; setting one leaves the other as it was.
     */
    public void setContainInterestFlag(boolean containInterestFlag) {
        this.containInterestFlag = containInterestFlag;
    }

    //合同数组
    public ArrayList<LoanListRespItemHeTongEntity> getUrlList() {
        // Returns the live list, or null if setUrlList was never called; callers iterating it need
        // a null check.
        return urlList;
    }

    /**
     * Stores the given list by reference, the same as setContractUrl.
     */
    public void setUrlList(ArrayList<LoanListRespItemHeTongEntity> urlList) {
        this.urlList = urlList;
    }

    public String getAdvanceFee() {
        return advanceFee;
    }

    public void setAdvanceFee(String advanceFee) {
        this.advanceFee = advanceFee;
    }

    public String getExtendLateFee() {
        return extendLateFee;
    }

    public void setExtendLateFee(String extendLateFee) {
        this.extendLateFee = extendLateFee;
    }

}
