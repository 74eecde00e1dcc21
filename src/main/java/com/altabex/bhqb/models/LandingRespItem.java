/*
 * Payload of a landing response: a temporary token string, plus whatever it inherits from
 * BaseResp.
 */
package com.altabex.bhqb.models;

public class LandingRespItem extends BaseResp {
    private String temporaryToken;

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public void setTemporaryToken(String temporaryToken) {
        this.temporaryToken = temporaryToken;
    }

}
