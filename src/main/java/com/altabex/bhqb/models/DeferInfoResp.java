/*
 * Response type extending BaseResp that carries one DeferInfoRespItem, null until setData runs.
 */
package com.altabex.bhqb.models;

/**************
  *  展期页面，需要接受的参数
  **************/

public class DeferInfoResp extends BaseResp {
    private DeferInfoRespItem data;

    public DeferInfoRespItem getData() {
        return data;
    }

    public void setData(DeferInfoRespItem data) {
        this.data = data;
    }
}
