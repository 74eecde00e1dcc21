/*
 * Response type extending BaseResp with a CustomerReferSaveRespItem payload that is null until
 * setData stores one.
 */
package com.altabex.bhqb.models;

/**************
  *  保存联系人信息的返回数据
  **************/

public class CustomerReferSaveResp extends BaseResp {

    private CustomerReferSaveRespItem data;

    public CustomerReferSaveRespItem getData() {
        return data;
    }

    public void setData(CustomerReferSaveRespItem data) {
        this.data = data;
    }
}
