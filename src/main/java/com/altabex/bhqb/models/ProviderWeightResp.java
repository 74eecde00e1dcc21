/*
 * Extends BaseResp with a ProviderWeightData payload; data stays null until setData is called.
 */
package com.altabex.bhqb.models;

public class ProviderWeightResp extends BaseResp {
    private ProviderWeightData data;

    public ProviderWeightData getData()
    {
        return data;
    }

    public void setData(ProviderWeightData data)
    {
        this.data = data;
    }

}
