package com.altabex.bhqb.models;

/*************
  *  展期页面，请求参数，param为空
  *************/

public class DeferInfoReq {
}
