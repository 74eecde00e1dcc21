/*
 * Carries the fields of a landing request, set once through a constructor; there are no getters or
 * setters, so values can't be changed or read through this class after construction.
 */
package com.altabex.bhqb.models;

public class LandingReq {

    private String phoneNumber;
    private String receiveType;
    private String channel;
    private String codeId;
    private String verifyCode;
    private String os;
    private String deviceType;
    /**
     * Only the eight-argument constructor assigns this field.
     */
    private String productIdentify;

    /**
     * Leaves productIdentify null, so callers that need it must use the other constructor.
     */
    public LandingReq(String phoneNumber, String receiveType, String channel, String codeId, String verifyCode, String os, String deviceType) {
        this.phoneNumber = phoneNumber;
        this.receiveType = receiveType;
        this.channel = channel;
        this.codeId = codeId;
        this.verifyCode = verifyCode;
        this.os = os;
        this.deviceType = deviceType;
    }

    public LandingReq(String phoneNumber, String receiveType, String channel, String codeId, String verifyCode, String os, String deviceType, String productIdentify) {
        this.phoneNumber = phoneNumber;
        this.receiveType = receiveType;
        this.channel = channel;
        this.codeId = codeId;
        this.verifyCode = verifyCode;
        this.os = os;
        this.deviceType = deviceType;
        this.productIdentify = productIdentify;
    }
}
