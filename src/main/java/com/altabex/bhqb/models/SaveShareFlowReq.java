/*
 * Pairs a share status and a share channel, both strings fixed at construction with no accessors.
 */
package com.altabex.bhqb.models;

public class SaveShareFlowReq {
    private String shareStatus;
    private String shareChannel;

    public SaveShareFlowReq(String shareStatus, String shareChannel) {
        this.shareStatus = shareStatus;
        this.shareChannel = shareChannel;
    }
}
