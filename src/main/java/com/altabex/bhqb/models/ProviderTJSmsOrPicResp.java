/*
 * Reply whose data is a bare String rather than a nested object.
 */
package com.altabex.bhqb.models;

public class ProviderTJSmsOrPicResp extends BaseResp {
    private String data;

    public String getData() {
        return data;
    }
}
