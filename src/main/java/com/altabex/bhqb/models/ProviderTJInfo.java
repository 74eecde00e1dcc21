/*
 * One key string and one value string, readable but not settable here.
 */
package com.altabex.bhqb.models;

public class ProviderTJInfo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
