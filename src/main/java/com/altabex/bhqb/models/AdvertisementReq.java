/*
 * Request body with only a channel string, fixed at construction.
 */
package com.altabex.bhqb.models;

public class AdvertisementReq {
    private String channel;

    public AdvertisementReq(String channel) {
        this.channel = channel;
    }
}
