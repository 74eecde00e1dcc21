/*
 * One amount entry: an amount value, a list of date strings, a list of fee rows and an extension
 * period. The lists are kept by reference, and nothing ties feeList rows to dateList positions or
 * checks that their lengths match.
 */
package com.altabex.bhqb.models;

import java.util.ArrayList;

/**************
  *  主页，白卡申请 返回数据
  **************/

public class HomePageCardInfoRespItemItemItem {

    /** Item 值*/
    private String amountValue;

    /** 日息*/
    private ArrayList<String> dateList;

    /** 日息的值*/
    private ArrayList<HomePageCardInfoRespItemItemItemItem> feeList;

    // 展期期限
    private String extendPeriod;

    public String getAmountValue() {
        return amountValue;
    }

    public void setAmountValue(String amountValue) {
        this.amountValue = amountValue;
    }

    public ArrayList<String> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<String> dateList) {
        this.dateList = dateList;
    }

    /**
     * Each row carries its own amountValue, and nothing here keeps it equal to this entry's
     * amountValue.
     */
    public ArrayList<HomePageCardInfoRespItemItemItemItem> getFeeList() {
        return feeList;
    }

    public void setFeeList(ArrayList<HomePageCardInfoRespItemItemItemItem> feeList) {
        this.feeList = feeList;
    }

    public String getExtendPeriod() {
        return extendPeriod;
    }

    public void setExtendPeriod(String extendPeriod) {
        this.extendPeriod = extendPeriod;
    }
}
