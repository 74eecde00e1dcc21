/*
 * Read-only MX reply with errorCode, type, result, image value, task ID, new password, province
 * and carrier name strings, plus a resetPwdSms flag. Unlike in ProviderJXLData, errorCode here is
 * a String, so it can be null and must be compared as text.
 */
package com.altabex.bhqb.models;

public class ProviderMXData {
    private String errorCode;
    private String type;
    private String result;
    private String imgValue;
    private String taskId;
    private String newPassword;
    private boolean resetPwdSms;
    private String province;
    private String carrierName;

    public String getErrorCode() {
        return errorCode;
    }

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public String getImgValue() {
        return imgValue;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public boolean isResetPwdSms() {
        return resetPwdSms;
    }

    public String getProvince() {
        return province;
    }

    public String getCarrierName() {
        return carrierName;
    }
}
