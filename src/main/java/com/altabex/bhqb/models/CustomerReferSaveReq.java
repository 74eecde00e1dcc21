/*
 * Request body for saving two sets of contact details: a primary name, phone and relationship, and
 * a second trio whose fields end in Add. Every value is a plain String with no validation. All six
 * are filled together by the constructor and can then be read or replaced one at a time through
 * the getters and setters.
 */
package com.altabex.bhqb.models;

/**************
  *  保存联系人信息的请求数据
  **************/

public class CustomerReferSaveReq {

    private String referName;
    private String referPhone;
    private String referRelationship;
    private String referNameAdd;
    private String referPhoneAdd;
    private String referRelationshipAdd;

    /**
     * All six parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order. Callers must follow the field order shown, with the primary trio first and then the
     * Add trio.
     */
    public CustomerReferSaveReq(String referName, String referPhone, String referRelationship, String referNameAdd, String referPhoneAdd, String referRelationshipAdd) {
        this.referName = referName;
        this.referPhone = referPhone;
        this.referRelationship = referRelationship;
        this.referNameAdd = referNameAdd;
        this.referPhoneAdd = referPhoneAdd;
        this.referRelationshipAdd = referRelationshipAdd;
    }

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public String getReferPhone() {
        return referPhone;
    }

    public void setReferPhone(String referPhone) {
        this.referPhone = referPhone;
    }

    public String getReferRelationship() {
        return referRelationship;
    }

    public void setReferRelationship(String referRelationship) {
        this.referRelationship = referRelationship;
    }

    public String getReferNameAdd() {
        return referNameAdd;
    }

    public void setReferNameAdd(String referNameAdd) {
        this.referNameAdd = referNameAdd;
    }

    public String getReferPhoneAdd() {
        return referPhoneAdd;
    }

    public void setReferPhoneAdd(String referPhoneAdd) {
        this.referPhoneAdd = referPhoneAdd;
    }

    public String getReferRelationshipAdd() {
        return referRelationshipAdd;
    }

    public void setReferRelationshipAdd(String referRelationshipAdd) {
        this.referRelationshipAdd = referRelationshipAdd;
    }
}
