package com.altabex.bhqb.models;

/**
 * Carrier login sent to the TJ service; ProviderTJData extends it, so a parsed reply can be sent back as the next request.
 */
public class ProviderTJReq {
    /**
     * Both start null, and the setters store any value unchecked, including null or empty strings.
     */
    private String cellphone;
    private String password;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
