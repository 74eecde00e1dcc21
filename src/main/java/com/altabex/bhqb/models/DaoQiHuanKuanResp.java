/*
 * Response type extending BaseResp with one DaoQiHuanKuanRespItem payload, null until set.
 */
package com.altabex.bhqb.models;

public class DaoQiHuanKuanResp extends BaseResp{
    private DaoQiHuanKuanRespItem data;

    public DaoQiHuanKuanRespItem getData() {
        return data;
    }

    public void setData(DaoQiHuanKuanRespItem data) {
        this.data = data;
    }
}
