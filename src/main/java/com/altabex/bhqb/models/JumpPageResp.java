/*
 * Response type extending BaseResp with a JumpPageRespItem payload, null until setData is called.
 */
package com.altabex.bhqb.models;

/**************
  *  根据页面跳转请求，返回数据
  **************/

public class JumpPageResp extends BaseResp {

    private JumpPageRespItem data;

    public JumpPageRespItem getData() {
        return data;
    }

    public void setData(JumpPageRespItem data) {
        this.data = data;
    }
}
