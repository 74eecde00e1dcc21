/*
 * Request body holding a channel string, set only by the constructor.
 */
package com.altabex.bhqb.models;

public class HomePageCardInfoReq {
    /**************
     *  主页，白卡申请 请求数据
     **************/

    private String channel;

    public HomePageCardInfoReq(String channel) {
        this.channel = channel;
    }
}
