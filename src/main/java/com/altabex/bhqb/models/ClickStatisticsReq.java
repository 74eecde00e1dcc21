/*
 * Request body carrying only a pageName string set at construction.
 */
package com.altabex.bhqb.models;

public class ClickStatisticsReq {
    private String pageName;

    public ClickStatisticsReq(String pageName) {
        this.pageName = pageName;
    }
}
