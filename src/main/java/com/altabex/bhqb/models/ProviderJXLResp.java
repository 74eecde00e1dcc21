/*
 * Reply carrying a ProviderJXLData as data, beside BaseResp's fields.
 */
package com.altabex.bhqb.models;

public class ProviderJXLResp extends BaseResp {
    private ProviderJXLData data;

    public ProviderJXLData getData() {
        return data;
    }
}
