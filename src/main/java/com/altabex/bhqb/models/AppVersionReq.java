/*
 * Request body holding only the channel string, set at construction.
 */
package com.altabex.bhqb.models;

public class AppVersionReq {
    private String channel;

    public AppVersionReq(String channel) {
        this.channel = channel;
    }
}
