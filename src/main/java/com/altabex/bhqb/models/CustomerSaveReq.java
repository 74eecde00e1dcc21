/*
 * Customer details for saving: two contact names, two contact mobiles, two relations, plus income
 * and education, all as strings. There is no constructor or setter, so every field stays null
 * unless something sets it through reflection.
 */
package com.altabex.bhqb.models;

public class CustomerSaveReq {
    private String contact_name1;
    private String contact_name2;
    private String contact_mobile1;
    private String contact_mobile2;
    private String relation1;
    private String relation2;
    /**
     * Income and education are plain strings, so any number or code format is exactly what the
     * sender put there.
     */
    private String income;
    private String education;

    public String getContact_name1() {
        return contact_name1;
    }

    public String getContact_name2() {
        return contact_name2;
    }

    public String getContact_mobile1() {
        return contact_mobile1;
    }

    public String getContact_mobile2() {
        return contact_mobile2;
    }

    public String getRelation1() {
        return relation1;
    }

    public String getRelation2() {
        return relation2;
    }

    public String getIncome() {
        return income;
    }

    public String getEducation() {
        return education;
    }
}
