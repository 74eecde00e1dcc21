/*
 * Holds an account string, a date and an id, all set by the constructor. Unlike the request types
 * here, it has getters for every field.
 */
package com.altabex.bhqb.models;

public class BindResultInfo {
    private String account;
    private String date;
    private String id;

    public BindResultInfo(String account, String date, String id) {
        this.account = account;
        this.date = date;
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }
}
