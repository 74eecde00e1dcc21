/*
 * Device, OS release, model and google_version strings, fixed at construction and read back
 * through getters.
 */
package com.altabex.bhqb.models;

public class DeviceInfoReqItem {
    private String device;
    private String version_release;
    private String model;
    private String google_version;

    /**
     * Stores the four arguments as given; null or empty values are kept unchanged, since nothing
     * is checked.
     */
    public DeviceInfoReqItem(String device, String version_release, String model, String google_version) {
        this.device = device;
        this.version_release = version_release;
        this.model = model;
        this.google_version = google_version;
    }

    public String getDevice() {
        return device;
    }

    public String getVersion_release() {
        return version_release;
    }

    public String getModel() {
        return model;
    }

    public String getGoogle_version() {
        return google_version;
    }
}
