/*
 * Mutable holder for a title, message and call number; unlike the reply models, it has setters, so
 * code can build or change it directly, with no checks.
 */
package com.altabex.bhqb.models;

public class ProviderCallInfo {
    private String title;
    private String message;
    private String callNumber;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }
}
