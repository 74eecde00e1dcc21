/*
 * Payload with only cardStatus, kept as the raw string it arrives as.
 */
package com.altabex.bhqb.models;

public class CardStatusRespItem {
    private String cardStatus;

    public String getCardStatus() {
        return cardStatus;
    }
}
