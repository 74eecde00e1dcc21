/*
 * Extends BaseResp with a YuQiHuanKuanRespItem payload, null until setData is called.
 */
package com.altabex.bhqb.models;

public class YuQiHuanKuanResp extends BaseResp {
    private YuQiHuanKuanRespItem data;

    public YuQiHuanKuanRespItem getData() {
        return data;
    }

    public void setData(YuQiHuanKuanRespItem data) {
        this.data = data;
    }
}
