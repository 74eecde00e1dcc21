/*
 * Process-wide holder for values that screens hand to each other: GPS info, two contacts with
 * their relations, income, education and the agreement list. It also builds a device description
 * on request. One instance serves every caller, and its fields are plain, unsynchronized
 * references.
 */
package com.altabex.bhqb.data;

import android.os.Build;

import com.altabex.bhqb.models.AgreementListRespItemEntity;
import com.altabex.bhqb.models.DeviceInfoReqItem;
import com.altabex.bhqb.models.PhoneGPSInfoReqItem;

import java.util.ArrayList;

/**
 * In-memory values shared between screens for the life of the process; nothing is written to disk.
 */
public class CacheManager {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * Every field is null until its setter runs, and each setter simply overwrites the field, null
     * included.
     */
    private PhoneGPSInfoReqItem phoneGPSInfo;
    private String contactName1;
    private String contactName2;
    private String contactMobile1;
    private String contactMobile2;
    private String relation1;
    private String relation2;
    private String income;
    private String education;
    private ArrayList<AgreementListRespItemEntity> agreementList;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Brand, Android release, model and SDK level of this device, read from android.os.Build.
     */
    public DeviceInfoReqItem getDeviceInfo() {
        // Returns a new item on every call; the SDK level is turned into a string, so 28 becomes
        // "28".
        return new DeviceInfoReqItem(Build.BRAND, Build.VERSION.RELEASE, Build.MODEL, String.valueOf(Build.VERSION.SDK_INT));
    }

    public void setPhoneGPSInfo(PhoneGPSInfoReqItem phoneGPSInfo) {
        this.phoneGPSInfo = phoneGPSInfo;
    }

    public void setContactName1(String contactName1) {
        this.contactName1 = contactName1;
    }

    public void setContactName2(String contactName2) {
        this.contactName2 = contactName2;
    }

    public void setContactMobile1(String contactMobile1) {
        this.contactMobile1 = contactMobile1;
    }

    public void setContactMobile2(String contactMobile2) {
        this.contactMobile2 = contactMobile2;
    }

    public void setRelation1(String relation1) {
        this.relation1 = relation1;
    }

    public void setRelation2(String relation2) {
        this.relation2 = relation2;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Keeps the list reference itself, so getAgreementList returns this same list object and a
     * change made through either side is seen by both.
     */
    public void setAgreementUrlList(ArrayList<AgreementListRespItemEntity> agreementList) {
        this.agreementList = agreementList;
    }

    public ArrayList<AgreementListRespItemEntity> getAgreementList() {
        return agreementList;
    }
}
