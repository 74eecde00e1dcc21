/*
 * Request body recording one click on a product list entry: the page, product name and position
 * id, all as Strings.
 */
package com.altabex.bhqb.models;

public class FilterListClickReq {

    // 点击页面
    private String clickPage;
    // 点击产品名称
    private String clickProductName;
    // 点击产品位置ID
    private String clickPositionId;

    /**
     * The three parameters share one type, so passing them out of order compiles yet stores the
     * wrong values. Keep the order page, name, position.
     */
    public FilterListClickReq(String clickPage, String clickProductName, String clickPositionId) {
        this.clickPage = clickPage;
        this.clickProductName = clickProductName;
        this.clickPositionId = clickPositionId;
    }

    public String getClickPage() {
        return clickPage;
    }

    public void setClickPage(String clickPage) {
        this.clickPage = clickPage;
    }

    public String getClickProductName() {
        return clickProductName;
    }

    public void setClickProductName(String clickProductName) {
        this.clickProductName = clickProductName;
    }

    public String getClickPositionId() {
        return clickPositionId;
    }

    public void setClickPositionId(String clickPositionId) {
        this.clickPositionId = clickPositionId;
    }
}
