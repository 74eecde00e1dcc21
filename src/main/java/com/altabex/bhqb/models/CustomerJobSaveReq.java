/*
 * Request body with the customer id, company name, two company phone fields, post, longitude and
 * latitude, all as strings. They are set once by the constructor and have no getters.
 */
package com.altabex.bhqb.models;

public class CustomerJobSaveReq {
    private String customerId;
    private String company_name;
    private String company_tel;
    private String post;
    private String company_phone;
    private String longitude;
    private String latitude;

    /**
     * Coordinates come in as strings, so any formatting or precision is up to the caller.
     */
    public CustomerJobSaveReq(String customerId, String company_name, String company_tel, String post, String company_phone, String longitude, String latitude) {
        this.customerId = customerId;
        this.company_name = company_name;
        this.company_tel = company_tel;
        this.post = post;
        this.company_phone = company_phone;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
