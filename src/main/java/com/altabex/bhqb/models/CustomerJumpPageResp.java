/*
 * Response type extending BaseResp with one CustomerJumpPageRespItem payload, which stays null
 * until setData is called.
 */
package com.altabex.bhqb.models;

/**************
  *  顾客跳页的返回数据
  **************/

public class CustomerJumpPageResp extends BaseResp {

    private CustomerJumpPageRespItem data;

    public CustomerJumpPageRespItem getData() {
        return data;
    }

    public void setData(CustomerJumpPageRespItem data) {
        this.data = data;
    }
}
