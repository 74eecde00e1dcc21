/*
 * Extends BaseResp with a single UpLoadPhotoRespItem payload reachable through getData and
 * setData.
 */
package com.altabex.bhqb.models;

public class UploadPhotoResp extends BaseResp{
    private UpLoadPhotoRespItem data;

    public UpLoadPhotoRespItem getData() {
        return data;
    }

    public void setData(UpLoadPhotoRespItem data) {
        this.data = data;
    }
}
