/*
 * Result of the extension request query: a prompt message, an extension status and a token id,
 * each a String with plain accessors.
 */
package com.altabex.bhqb.models;

/**************
  *  展期，申请查询接口，返回数据子数据
  **************/

public class DeferAskRespItem {
    private String promptMessage;
    private String extendStatus;
    private String tokenId;

    public String getPromptMessage() {
        return promptMessage;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public String getExtendStatus() {
        return extendStatus;
    }

    public void setExtendStatus(String extendStatus) {
        this.extendStatus = extendStatus;
    }

    /**
     * tokenId is stored and returned unchanged; the class neither generates nor checks it.
     */
    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

}
