/*
 * Request body holding one requested amount as text, set only by the constructor.
 */
package com.altabex.bhqb.models;

/***************
  *  页面跳转请求数据
  ***************/

public class CustomerJumpPageReq {

    private String requestAmount;

    public CustomerJumpPageReq(String requestAmount) {
        this.requestAmount = requestAmount;
    }
}
