/*
 * Read-only holder for a jump page string with end and period time strings; with no setter, only
 * reflection fills its fields.
 */
package com.altabex.bhqb.models;

public class CustomerJumpPageRespItem {
    private String jumpPage;
    private String endTime;
    private String periodTime;

    public String getJumpPage() {
        return jumpPage;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPeriodTime() {
        return periodTime;
    }
}
