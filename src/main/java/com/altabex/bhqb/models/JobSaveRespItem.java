/*
 * Single-flag payload; androidProviderSkip is a primitive boolean, so it reads false when the
 * response never set it.
 */
package com.altabex.bhqb.models;

/**************
  *  提交工作信息的返回数据子数据
  **************/

public class JobSaveRespItem {

    // android 是否跳过运营商认证
    private boolean androidProviderSkip;

    public boolean isAndroidProviderSkip() {
        return androidProviderSkip;
    }

    public void setAndroidProviderSkip(boolean androidProviderSkip) {
        this.androidProviderSkip = androidProviderSkip;
    }
}
