/*
 * Read-only JXL reply: an int errorCode, a website, a finished flag, a token, an ID card number,
 * an int resetPwd, and name, account, type, captcha, password, query password, message, province
 * and carrier name strings. It has the same fields as ProviderJXLReq but no setters. Ints and the
 * boolean default to 0 and false, so a zero errorCode cannot be told apart from a missing one.
 */
package com.altabex.bhqb.models;

public class ProviderJXLData {
    private int errorCode;
    private String website;
    private boolean finished;
    private String token;
    private String id_card_num;
    private int resetPwd;
    private String name;
    private String account;
    private String type;
    private String captcha;
    private String password;
    private String queryPwd;
    private String message;
    private String province;
    private String carrierName;

    public int getErrorCode() {
        return errorCode;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getToken() {
        return token;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public int getResetPwd() {
        return resetPwd;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getType() {
        return type;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getPassword() {
        return password;
    }

    public String getQueryPwd() {
        return queryPwd;
    }

    public String getMessage() {
        return message;
    }

    public String getProvince() {
        return province;
    }

    public String getCarrierName() {
        return carrierName;
    }
}
