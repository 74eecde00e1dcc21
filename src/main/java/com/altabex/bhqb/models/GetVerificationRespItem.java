/*
 * Verification code payload pairing a code id with its image string. The two are set
 * independently, and nothing here checks that they belong together.
 */
package com.altabex.bhqb.models;

public class GetVerificationRespItem {
    // 验证码ID
    private String codeId;
    // 验证码图片
    private String imageStr;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }
}
