/*
 * BaseResp status plus an AppVersionRespItem with version and update details.
 */
package com.altabex.bhqb.models;

public class AppVersionResp extends BaseResp {
    private AppVersionRespItem data;

    public AppVersionRespItem getData() {
        return data;
    }
}
