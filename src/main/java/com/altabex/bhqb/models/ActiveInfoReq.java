/*
 * Request body with the OS type and version, device id and model, channel, product identifier and
 * an extra parameter. All are fixed in the constructor and no getters exist.
 */
package com.altabex.bhqb.models;

public class ActiveInfoReq {
    private String osType;
    private String deviceId;
    private String extraParam;
    private String channel;
    private String osVersion;
    private String deviceModel;
    private String productIdentify;

    public ActiveInfoReq(String osType, String deviceId, String extraParam, String channel, String osVersion, String deviceModel, String productIdentify) {
        this.osType = osType;
        this.deviceId = deviceId;
        this.extraParam = extraParam;
        this.channel = channel;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.productIdentify = productIdentify;
    }
}
