/*
 * Innermost fee row for one amount and one date choice: the repayment amount and its three fee
 * parts, all as Strings. The class does no arithmetic, so paymentAmount is stored as received
 * rather than computed from payGalleryFee, fastTrackFee and financeFee. Changing a fee leaves it
 * unchanged.
 */
package com.altabex.bhqb.models;

/**************
  *  首页白卡分期 数据返回列表层
  **************/

public class HomePageCardInfoRespItemItemItemItem {

    /** Item 值*/
    private String amountValue;

    /** 日息 值*/
    private String dateValue;

    /** 还款金额*/
    private String paymentAmount;

    /** 通道费*/
    private String payGalleryFee;

    /** 加急费*/
    private String fastTrackFee;
    /** 融资费*/
    private String financeFee;

    public String getAmountValue() {
        return amountValue;
    }

    public void setAmountValue(String amountValue) {
        this.amountValue = amountValue;
    }

    /**
     * dateValue is free text, so matching it against the parent entry's dateList is left to
     * callers.
     */
    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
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
}
