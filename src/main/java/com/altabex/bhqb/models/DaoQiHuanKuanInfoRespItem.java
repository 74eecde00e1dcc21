/*
 * Holds the repayment details for the due-payment page: loan status and number, principal, due
 * date, fee parts and totals, the extension figures, late fee and days, a prompt message, two
 * payment-method flags and a preferred method. Every amount and date is a String and the class
 * does no arithmetic, so totals are stored as given rather than summed from their parts. Each
 * field has a plain getter and setter with no validation.
 */
package com.altabex.bhqb.models;

/***************
  *  到期还款页面，接口，返回的数据
  ***************/

public class DaoQiHuanKuanInfoRespItem {
    // 还款状态
    private String status;
    // 借款编号
    private String loanNo;
    // 本金
    private String principal;
    // 到期日
    private String dueDate;
    // 通道费
    private String payGalleryFee;
    // 加急费
    private String fastTrackFee;
    // 合计应还
    private String totalAmount;
    // 展期费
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
    // 合计展期费用
    private String extendTotalAmount;
    // 滞纳费
    private String lateFee;
    // 逾期天数
    private String lateDays;
    // 提示语
    private String promptMessage;
    // 是否支持微信支付
    private boolean weixinPay;
    // 银行卡支付
    private boolean cardPayFlag;
    // 优先支付方式
    private String priorityWay;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Returns the stored total as-is. It is never recomputed from principal, payGalleryFee or
     * fastTrackFee, so changing a fee field leaves this value untouched.
     */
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
     * As with totalAmount, the extension total is independent of extendFee, extendPayGalleryFee,
     * extendFastTrackFee and extendFinanceFeeAmount inside this class.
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

    /**
     * lateDays is a String, so comparing it to zero or counting with it needs parsing by the
     * caller. It returns null if never set.
     */
    public String getLateDays() {
        return lateDays;
    }

    public void setLateDays(String lateDays) {
        this.lateDays = lateDays;
    }

    /**
     * Unlike every other String field here, extendFinanceFeeAmount starts as an empty string. This
     * returns "" rather than null when nothing was set, so a caller testing for null will not see
     * the unset case.
     */
    public String getExtendFinanceFeeAmount() {
        return extendFinanceFeeAmount;
    }

    /**
     * Passing null replaces the empty-string default, after which the getter returns null.
     */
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
     * Primitive boolean, so an unset flag reads as false, the same as an explicit false.
     */
    public boolean isWeixinPay() {
        return weixinPay;
    }

    public void setWeixinPay(boolean weixinPay) {
        this.weixinPay = weixinPay;
    }

    /**
     * Also a primitive boolean defaulting to false. Nothing here ties it to weixinPay, so both
     * flags may be true or false at once.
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
