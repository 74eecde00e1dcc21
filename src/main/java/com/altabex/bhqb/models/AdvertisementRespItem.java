/*
 * Ad payload with a target url, an image url and displayFlag; the flag stays false unless a value
 * is written into it.
 */
package com.altabex.bhqb.models;

public class AdvertisementRespItem {
    private String url;
    private String imgUrl;
    private boolean displayFlag;

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isDisplayFlag() {
        return displayFlag;
    }
}
