/*
 * Request body with the customer code, card number, customer name, bank code, bank name and mobile
 * phone. All are set once by the constructor, in the order the fields are declared, and there are
 * no getters.
 */
package com.altabex.bhqb.models;

public class CustomerIdcardCheckReq {
    private String customerCode;
    private String card_number;
    private String customer_name;
    private String bankCode;
    private String bankName;
    private String mobilePhone;

    public CustomerIdcardCheckReq(String customerCode, String card_number, String customer_name, String bankCode, String bankName, String mobilePhone) {
        this.customerCode = customerCode;
        this.card_number = card_number;
        this.customer_name = customer_name;
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.mobilePhone = mobilePhone;
    }
}
