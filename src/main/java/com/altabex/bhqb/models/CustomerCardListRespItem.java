/*
 * Wraps cardList. The getter hands back the stored list itself, not a copy.
 */
package com.altabex.bhqb.models;

import java.util.List;

public class CustomerCardListRespItem {
    private List<CustomerCardListRespItemItem> cardList;

    public List<CustomerCardListRespItemItem> getCardList() {
        return cardList;
    }
}
