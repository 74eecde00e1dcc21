/*
 * Holds one tokenId string, the same shape as DaoQiHuanKuanRespItem.
 */
package com.altabex.bhqb.models;

public class YuQiHuanKuanRespItem {
    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }
}
