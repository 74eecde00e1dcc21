/*
 * One card entry: type, top credit, detail text and customer name as strings, plus activeFlag. The
 * flag reads false unless a value is written into it.
 */
package com.altabex.bhqb.models;

public class CustomerCardListRespItemItem {
    private String cardType;
    private String topCredit;
    private String cardDetail;
    private String customerName;
    private boolean activeFlag;

    public String getCardType() {
        return cardType;
    }

    public String getTopCredit() {
        return topCredit;
    }

    public String getCardDetail() {
        return cardDetail;
    }

    public String getCustomerName() {
        return customerName;
    }

    public boolean isActiveFlag() {
        return activeFlag;
    }
}
