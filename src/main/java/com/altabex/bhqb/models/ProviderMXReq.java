/*
 * Mutable MX request with task ID, type, request type, password, SMS and image captchas, province
 * and carrier name, each behind an unchecked getter and setter. Its taskId, type, province and
 * carrierName share names with fields of ProviderMXData, so those values can be copied from a
 * reply into the next request. Every field starts null.
 */
package com.altabex.bhqb.models;

public class ProviderMXReq {
    private String taskId;
    private String type;
    private String reqType;
    private String password;
    /**
     * SMS and image captchas are kept apart, so setting one leaves the other as it was.
     */
    private String smsCaptcha;
    private String imgCaptcha;
    private String province;
    private String carrierName;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCaptcha() {
        return smsCaptcha;
    }

    public void setSmsCaptcha(String smsCaptcha) {
        this.smsCaptcha = smsCaptcha;
    }

    public String getImgCaptcha() {
        return imgCaptcha;
    }

    public void setImgCaptcha(String imgCaptcha) {
        this.imgCaptcha = imgCaptcha;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }
}
