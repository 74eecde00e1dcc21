/*
 * Mutable JXL request with the same fields as ProviderJXLData, each behind a plain getter and
 * setter. Because the field sets match, values read from a ProviderJXLData can be copied across
 * one setter at a time to build the next request. No setter checks its input, so nulls and empty
 * strings pass through unchanged.
 */
package com.altabex.bhqb.models;

public class ProviderJXLReq {
    /**
     * errorCode and resetPwd are ints, so an unset value reads as 0 rather than null.
     */
    private int errorCode;
    private String website;
    /**
     * Stays false until setFinished is called.
     */
    private boolean finished;
    private String token;
    private String id_card_num;
    private int resetPwd;
    private String name;
    private String account;
    private String type;
    private String captcha;
    private String password;
    /**
     * password and queryPwd are separate fields; setting one leaves the other untouched.
     */
    private String queryPwd;
    private String message;
    private String province;
    private String carrierName;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public int getResetPwd() {
        return resetPwd;
    }

    /**
     * Any int is stored, including negatives; no range is enforced here.
     */
    public void setResetPwd(int resetPwd) {
        this.resetPwd = resetPwd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQueryPwd() {
        return queryPwd;
    }

    public void setQueryPwd(String queryPwd) {
        this.queryPwd = queryPwd;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
