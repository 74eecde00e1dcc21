/*
 * TJ reply object that inherits cellphone and password from ProviderTJReq and adds a method, a
 * ProviderTJMap, an error message, an information list and a result. Setters on both levels let
 * the same instance be filled and changed in place. The information list is stored and returned by
 * reference, not copied.
 */
package com.altabex.bhqb.models;

import java.util.List;

public class ProviderTJData extends ProviderTJReq {
    private String method;
    private ProviderTJMap map;
    private String errMessage;
    private List<ProviderTJInfo> information;
    private String result;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public ProviderTJMap getMap() {
        return map;
    }

    public void setMap(ProviderTJMap map) {
        this.map = map;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public List<ProviderTJInfo> getInformation() {
        return information;
    }

    public void setInformation(List<ProviderTJInfo> information) {
        this.information = information;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
