/*
 * Shared status base for the response types. SilentTokenRefreshCallback checks isSuccess(), and
 * the http callbacks pass responses to ErrUtil.getErrMsg for toasts.
 */
package com.altabex.bhqb.models;

/**
 * Fields every response carries: {"success", "errCode", "errMsg"}; the subclasses add "data".
 */
public class BaseResp {
    private boolean success;
    private String errCode;
    private String errMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
