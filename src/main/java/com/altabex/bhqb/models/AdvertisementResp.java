/*
 * BaseResp status plus an AdvertisementRespItem describing the ad in data.
 */
package com.altabex.bhqb.models;

public class AdvertisementResp extends BaseResp {
    private AdvertisementRespItem data;

    public AdvertisementRespItem getData() {
        return data;
    }
}
