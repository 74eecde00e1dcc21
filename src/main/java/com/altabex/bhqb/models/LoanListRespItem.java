/*
 * Wraps a list of loan entities under content, which stays null unless reflection sets it.
 */
package com.altabex.bhqb.models;

import java.util.ArrayList;

public class LoanListRespItem {
    private ArrayList<LoanListRespItemEntity> content;

    public ArrayList<LoanListRespItemEntity> getContent() {
        return content;
    }
}
