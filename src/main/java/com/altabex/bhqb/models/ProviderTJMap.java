/*
 * Mutable group of four strings, service_pass, message_code, pic_code and hint, held in
 * ProviderTJData's map field. Each setter stores its argument as given, null included.
 */
package com.altabex.bhqb.models;

public class ProviderTJMap {
    private String service_pass;
    private String message_code;
    private String pic_code;
    private String hint;

    public String getService_pass() {
        return service_pass;
    }

    public void setService_pass(String service_pass) {
        this.service_pass = service_pass;
    }

    public String getMessage_code() {
        return message_code;
    }

    public void setMessage_code(String message_code) {
        this.message_code = message_code;
    }

    public String getPic_code() {
        return pic_code;
    }

    public void setPic_code(String pic_code) {
        this.pic_code = pic_code;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
