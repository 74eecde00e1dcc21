/*
 * Wraps urlList. The getter returns the stored list itself, so changes to it are shared.
 */
package com.altabex.bhqb.models;

import java.util.ArrayList;

public class AgreementListRespItem {
    private ArrayList<AgreementListRespItemEntity> urlList;

    public ArrayList<AgreementListRespItemEntity> getUrlList() {
        return urlList;
    }
}
