/*
 * Pairs a field name with a message string; both are read-only here.
 */
package com.altabex.bhqb.models;

public class PDRDEOPromptMessageItem {
    private String field;
    private String message;

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
