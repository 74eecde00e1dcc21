/*
 * Holds one jump-page string, read and written through a plain getter and setter.
 */
package com.altabex.bhqb.models;

public class JumpPageRespItem {

    private String jumpPage;

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }
}
