/*
 * Holds row and page strings for a loan-list request, set only by its constructor.
 */
package com.altabex.bhqb.models;

public class LoanListReq {

    private String row;
    private String pages;

    public LoanListReq(String row, String pages) {
        this.row = row;
        this.pages = pages;
    }
}
