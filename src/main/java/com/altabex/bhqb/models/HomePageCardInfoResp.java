/*
 * Response type extending BaseResp whose payload is one HomePageCardInfoRespItem, null until
 * setData is called.
 */
package com.altabex.bhqb.models;

/**************
  *  主页，白卡申请 返回数据
  **************/

public class HomePageCardInfoResp extends BaseResp{
    private HomePageCardInfoRespItem data;

    public HomePageCardInfoRespItem getData() {
        return data;
    }

    public void setData(HomePageCardInfoRespItem data) {
        this.data = data;
    }
}
