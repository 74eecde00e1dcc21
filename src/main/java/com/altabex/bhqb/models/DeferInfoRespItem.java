/*
 * Holds the data for the extension page: loan number, principal already paid, due date, fees and
 * total due, and whether an extension was applied for. It also holds the extension fee, period,
 * payment deadline and fee breakdown, the late fee and days, a footer prompt, two payment flags
 * and a preferred method. Amounts, dates and even the extension status are Strings, and the class
 * does no arithmetic or parsing, so totals are stored as received. Its fields match
 * DaoQiHuanKuanInfoRespItem except for paidOffPrincipal and extendStatus, which take the place of
 * that class's principal and status.
 */
package com.altabex.bhqb.models;

/**************
  *  展期页面，需要接受的参数，具体的数据
  **************/

public class DeferInfoRespItem {

    // 借款编号
    private String loanNo;
    // 已还本金
    private String paidOffPrincipal;
    // 到期日
    private String dueDate;
    // 通道费
    private String payGalleryFee;
    // 加急费
    private String fastTrackFee;
    // 合计应还
    private String totalAmount;

    // 是否申请展期
    private String extendStatus;
    // 展期费用
    private String extendFee;
    // 展期期限
    private String extendPeriod;
    // 还款期限
    private String payDate;
    // 展期通道费
    private String extendPayGalleryFee;
    // 展期加急费
    private String extendFastTrackFee;
    // 展期融资费用
    private String extendFinanceFeeAmount="";
    // 合计展期应还
    private String extendTotalAmount;
    // 滞纳费
    private String lateFee;
    // 滞纳天数
    private String lateDays;
    // page底部信息
    private String promptMessage;
    // 是否是微信支付
    private boolean weixinPay;
    // 银行卡支付
    private boolean cardPayFlag;

    // 优先支付方式
    private String priorityWay;

    /**
     * extendStatus is free text that this class neither interprets nor checks, so any comparison
     * against expected codes happens in callers.
     */
    public String getExtendStatus() {
        return extendStatus;
    }

    public void setExtendStatus(String extendStatus) {
        this.extendStatus = extendStatus;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    /**
     * Already-paid principal as text; nothing here checks it against totalAmount.
     */
    public String getPaidOffPrincipal() {
        return paidOffPrincipal;
    }

    public void setPaidOffPrincipal(String paidOffPrincipal) {
        this.paidOffPrincipal = paidOffPrincipal;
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

    /**
     * Returned exactly as set; it is not derived from the extension fee parts held in this object.
     */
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
     * This is the only String field here with an initializer, so an unset value reads as "" rather
     * than null. Setting null clears that default.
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

    /**
     * Primitive boolean, false both when unset and when explicitly cleared.
     */
    public boolean isWeixinPay() {
        return weixinPay;
    }

    public void setWeixinPay(boolean weixinPay) {
        this.weixinPay = weixinPay;
    }

    /**
     * Independent of weixinPay, so both, one or neither flag may be true.
     */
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
