/*
 * Reply carrying an OcrThresholdRespItem as data; that class declares no fields.
 */
package com.altabex.bhqb.models;

public class OcrThresholdResp extends BaseResp {
    private OcrThresholdRespItem data;

    public OcrThresholdRespItem getData() {
        return data;
    }
}
