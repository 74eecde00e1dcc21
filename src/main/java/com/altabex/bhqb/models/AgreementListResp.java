/*
 * BaseResp status plus an AgreementListRespItem wrapping the agreement entries.
 */
package com.altabex.bhqb.models;

public class AgreementListResp extends BaseResp {
    private AgreementListRespItem data;

    public AgreementListRespItem getData() {
        return data;
    }
}
