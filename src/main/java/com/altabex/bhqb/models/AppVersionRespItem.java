/*
 * Version payload with the current and lowest versions as strings, an update url and update text.
 * Nothing here compares or parses versions, so that is left to callers.
 */
package com.altabex.bhqb.models;

public class AppVersionRespItem {
    private String currentVersion;
    private String lowestVersion;
    private String updateUrl;
    private String updateDetail;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateDetail() {
        return updateDetail;
    }
}
