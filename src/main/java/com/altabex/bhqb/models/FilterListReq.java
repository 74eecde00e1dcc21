/*
 * Request body holding the target page name, set only through the constructor.
 */
package com.altabex.bhqb.models;

/**************
  *  获得产品列表的请求数据
  **************/

public class FilterListReq {

    private String targetPage;

    public FilterListReq(String targetPage) {
        this.targetPage = targetPage;
    }
}
