/*
 * Card details for the home page offer: type, level, index, top credit, default positions for
 * amount and rate, a list of amount strings and a list of amount entries, plus a fee-list flag.
 * Lists are stored and returned by reference with no copying, so changes made through a getter's
 * result alter this object.
 */
package com.altabex.bhqb.models;

import java.util.ArrayList;

/**************
  *  主页，白卡申请 返回数据卡片信息
  **************/

public class HomePageCardInfoRespItemItem {

    /** 卡片类型*/
    private String cardType;
    /** 额度等级*/
    private String levelId;
    private String index;
    private String topCredit;
    /** 借款额度 默认位置*/
    private String defaultAmountIndex;
    /** 日息 默认位置*/
    private String defaultDateIndex;
    /** 申请借款金额*/
    private ArrayList<String> amount;

    /** 借款金额列表*/
    private ArrayList<HomePageCardInfoRespItemItemItem> amountList;

    private boolean isShowFeeList;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTopCredit() {
        return topCredit;
    }

    public void setTopCredit(String topCredit) {
        this.topCredit = topCredit;
    }

    /**
     * Stored as a String with no parsing or range check here, so the caller must convert it to a
     * list position and guard against null or out-of-range values.
     */
    public String getDefaultAmountIndex() {
        return defaultAmountIndex;
    }

    public void setDefaultAmountIndex(String defaultAmountIndex) {
        this.defaultAmountIndex = defaultAmountIndex;
    }

    public String getDefaultDateIndex() {
        return defaultDateIndex;
    }

    public void setDefaultDateIndex(String defaultDateIndex) {
        this.defaultDateIndex = defaultDateIndex;
    }

    public ArrayList<String> getAmount() {
        return amount;
    }

    public void setAmount(ArrayList<String> amount) {
        this.amount = amount;
    }

    public ArrayList<HomePageCardInfoRespItemItemItem> getAmountList() {
        return amountList;
    }

    public void setAmountList(ArrayList<HomePageCardInfoRespItemItemItem> amountList) {
        this.amountList = amountList;
    }

    /**
     * The setter below drops the field's is prefix, so the accessor pair names the property
     * showFeeList. It reads false when never set.
     */
    public boolean isShowFeeList() {
        return isShowFeeList;
    }

    public void setShowFeeList(boolean showFeeList) {
        isShowFeeList = showFeeList;
    }
}
