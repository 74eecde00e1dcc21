/*
 * Extends BaseResp with a single ProviderTJData payload, exposed through a plain getter and
 * setter.
 */
package com.altabex.bhqb.models;

public class ProviderTJResp extends BaseResp {
    private ProviderTJData data;

    public ProviderTJData getData() {
        return data;
    }

    public void setData(ProviderTJData data) {
        this.data = data;
    }
}
