/*
 * Bank card summary holding only the last four account digits, the bank name and the bank type,
 * all read-only strings.
 */
package com.altabex.bhqb.models;

public class MyCardInfoRespItem {
    private String accountNumberLastFour;
    private String bankName;
    private String bankType;

    public String getAccountNumberLastFour() {
        return accountNumberLastFour;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankType() {
        return bankType;
    }
}
