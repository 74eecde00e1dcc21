/*
 * Response type extending BaseResp with a DeferAskRespItem payload.
 */
package com.altabex.bhqb.models;

/**************
  *  展期，申请查询接口，返回数据
  **************/

public class DeferAskResp extends BaseResp {
    private DeferAskRespItem data;

    /**
     * Declaring this constructor means the class has no no-argument constructor.
     */
    public DeferAskResp(DeferAskRespItem data) {
        this.data = data;
    }

    public DeferAskRespItem getData() {
        return data;
    }

    public void setData(DeferAskRespItem data) {
        this.data = data;
    }
}
