/*
 * Response type extending BaseResp with a FilterListRespItem payload.
 */
package com.altabex.bhqb.models;

/**************
  *  获得产品列表的响应数据
  **************/

public class FilterListResp extends BaseResp {
    private FilterListRespItem data;

    /**
     * Because this constructor takes the payload, there is no implicit no-argument constructor.
     */
    public FilterListResp(FilterListRespItem data) {
        this.data = data;
    }

    public FilterListRespItem getData() {
        return data;
    }

    public void setData(FilterListRespItem data) {
        this.data = data;
    }
}
