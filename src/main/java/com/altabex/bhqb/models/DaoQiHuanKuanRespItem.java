/*
 * Holds a single tokenId string, readable here but never set.
 */
package com.altabex.bhqb.models;

public class DaoQiHuanKuanRespItem {
    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }
}
