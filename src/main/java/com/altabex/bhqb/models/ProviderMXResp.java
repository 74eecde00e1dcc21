/*
 * Response type that extends BaseResp with a ProviderMXData payload.
 */
package com.altabex.bhqb.models;

public class ProviderMXResp extends BaseResp {
    ProviderMXData data;

    public ProviderMXData getData() {
        return data;
    }

    public void setData(ProviderMXData data) {
        this.data = data;
    }
}
