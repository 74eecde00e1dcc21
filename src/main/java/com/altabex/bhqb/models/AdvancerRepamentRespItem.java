/*
 * Payload holding just a tokenId string, exposed through its getter.
 */
package com.altabex.bhqb.models;

public class AdvancerRepamentRespItem {
    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }
}
