/*
 * Location request with latitude and longitude as strings and optional address parts running from
 * country down to street.
 */
package com.altabex.bhqb.models;

public class PhoneGPSInfoReqItem {
    private String latitude;
    private String longitude;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;

    public PhoneGPSInfoReqItem(String latitude, String longitude, String country, String province, String city, String district, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    /**
     * Coordinates-only form; country, province, city, district and street stay null.
     */
    public PhoneGPSInfoReqItem(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
