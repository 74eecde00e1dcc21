/*
 * Payload returned after saving contacts: a page to jump to, a warning text, an end time and a
 * period, all held as Strings with no parsing or checks.
 */
package com.altabex.bhqb.models;

/**************
  *  保存联系人信息的返回数据子数据
  **************/

public class CustomerReferSaveRespItem {
    // 跳转页面
    private String jumpPage;
    // 警告文字
    private String warnMessage;
    // 结束时间
    private String endTime;


    // 期限
    private String periodTime;

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public String getWarnMessage() {
        return warnMessage;
    }

    public void setWarnMessage(String warnMessage) {
        this.warnMessage = warnMessage;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    /**
     * endTime and periodTime are kept as raw text, so any date or number conversion happens
     * outside this class.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }
}
