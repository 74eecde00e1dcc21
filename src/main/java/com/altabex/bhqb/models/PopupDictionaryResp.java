/*
 * Reply carrying a PopupDictionaryRespItem as data, beside BaseResp's fields.
 */
package com.altabex.bhqb.models;

public class PopupDictionaryResp extends BaseResp {
    private PopupDictionaryRespItem data;

    public PopupDictionaryRespItem getData() {
        return data;
    }
}
