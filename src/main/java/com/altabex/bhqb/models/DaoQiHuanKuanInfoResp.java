/*
 * Response type extending BaseResp whose payload is one DaoQiHuanKuanInfoRespItem, null until
 * setData is called.
 */
package com.altabex.bhqb.models;

/***************
  *  到期还款页面，接口返回数据
  ***************/

public class DaoQiHuanKuanInfoResp extends BaseResp {
    private DaoQiHuanKuanInfoRespItem data;

    public DaoQiHuanKuanInfoRespItem getData() {
        return data;
    }

    public void setData(DaoQiHuanKuanInfoRespItem data) {
        this.data = data;
    }
}
