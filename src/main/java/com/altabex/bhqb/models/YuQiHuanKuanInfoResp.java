/*
 * Extends BaseResp with a YuQiHuanKuanInfoRespItem payload; getData returns null until one is set.
 */
package com.altabex.bhqb.models;

public class YuQiHuanKuanInfoResp extends BaseResp {
    private YuQiHuanKuanInfoRespItem data;

    public YuQiHuanKuanInfoRespItem getData() {
        return data;
    }

    public void setData(YuQiHuanKuanInfoRespItem data) {
        this.data = data;
    }
}
