/*
 * Request body with the holder name, phone, card number and id card number, all fixed by the
 * constructor and without getters.
 */
package com.altabex.bhqb.models;

public class BindCardReq {
    private String holderName;
    private String phone;
    private String cardNo;
    private String idCardNo;

    public BindCardReq(String holderName, String phone, String cardNo, String idCardNo) {
        this.holderName = holderName;
        this.phone = phone;
        this.cardNo = cardNo;
        this.idCardNo = idCardNo;
    }
}
