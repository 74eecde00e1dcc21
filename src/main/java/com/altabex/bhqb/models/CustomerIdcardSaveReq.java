/*
 * Request body with the customer id, the name on the card, issuing authority, valid date, front
 * and reverse images, a portrait photo url and the id card number. Only the name and the number
 * have getters, so those two are the only values callers can read back from the object.
 */
package com.altabex.bhqb.models;

public class CustomerIdcardSaveReq {
    private String customerId;
    private String idCardName;
    private String issuing_authority;
    private String valid_date;
    private String imgfront;
    private String imgreverse;
    private String user_portrait_photourl;
    private String idCardNo;

    /**
     * Takes eight strings in a fixed order. Swapping imgfront and imgreverse still compiles, so
     * callers must follow this order exactly.
     */
    public CustomerIdcardSaveReq(String customerId, String idCardName, String issuing_authority, String valid_date, String imgfront, String imgreverse, String user_portrait_photourl, String idCardNo) {
        this.customerId = customerId;
        this.idCardName = idCardName;
        this.issuing_authority = issuing_authority;
        this.valid_date = valid_date;
        this.imgfront = imgfront;
        this.imgreverse = imgreverse;
        this.user_portrait_photourl = user_portrait_photourl;
        this.idCardNo = idCardNo;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }
}
