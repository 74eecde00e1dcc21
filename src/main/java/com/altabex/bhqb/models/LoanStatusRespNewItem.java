/*
 * Read-only loan status: card state strings, title and content, due message, ID card name and
 * number, late days and fees, refund amounts and dates, and three boolean flags. Counts, money and
 * dates all arrive as strings, so they must be parsed before any arithmetic. Nothing here writes a
 * field, so strings default to null and flags to false.
 */
package com.altabex.bhqb.models;

public class LoanStatusRespNewItem {
    private String cardStatus;
    private String cardLevelStatus;
    private String title;
    private String content;
    private String dueMessage;
    private String idCardName;
    private String idCardNo;
    /**
     * As strings, "10" sorts before "9", so parse lateDays before comparing it.
     */
    private String lateDays;
    private String lateFees;
    private String loanId;
    private String refundAmount;
    private String refundDate;
    private String currentRefundAmount;
    private String surplusRefundDays;
    /**
     * Primitive booleans cannot be null, so an unset flag reads as false, the same as an explicit
     * false.
     */
    private boolean extendFlag;
    private boolean overdueFlag;
    private boolean promotionLimit;

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardLevelStatus() {
        return cardLevelStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDueMessage() {
        return dueMessage;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getLateDays() {
        return lateDays;
    }

    public String getLateFees() {
        return lateFees;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public String getCurrentRefundAmount() {
        return currentRefundAmount;
    }

    public String getSurplusRefundDays() {
        return surplusRefundDays;
    }

    public boolean isExtendFlag() {
        return extendFlag;
    }

    public boolean isOverdueFlag() {
        return overdueFlag;
    }

    public boolean isPromotionLimit() {
        return promotionLimit;
    }
}
