/*
 * Option dictionaries: occupation, education, marital status, registered, loan usages, bank list
 * and linkman type all share the PDRDEOccupationItem shape of name, code and child items.
 * displayProductGateway is a plain flag that defaults to false. Every getter hands back the stored
 * list itself, not a copy.
 */
package com.altabex.bhqb.models;

import java.util.ArrayList;

public class PopupDictionaryRespItem {
    private ArrayList<PDRDEOccupationItem> occupation;
    private ArrayList<PDRDEOccupationItem> education;
    private ArrayList<PDRDEOccupationItem> maritalStatus;
    private ArrayList<PDRDEOccupationItem> registered;
    private ArrayList<PDRDEOccupationItem> loanUsages;
    private ArrayList<PDRDEOccupationItem> bankList;
    private ArrayList<PDRDEOccupationItem> linkmanType;
    /**
     * Unlike the lists above, this one holds PDRDEOPromptMessageItem entries, each a field name
     * with its message.
     */
    private ArrayList<PDRDEOPromptMessageItem> promptMessage;
    private boolean displayProductGateway;

    public ArrayList<PDRDEOccupationItem> getOccupation() {
        return occupation;
    }

    public ArrayList<PDRDEOccupationItem> getEducation() {
        return education;
    }

    public ArrayList<PDRDEOccupationItem> getMaritalStatus() {
        return maritalStatus;
    }

    public ArrayList<PDRDEOccupationItem> getRegistered() {
        return registered;
    }

    public ArrayList<PDRDEOccupationItem> getLoanUsages() {
        return loanUsages;
    }

    public ArrayList<PDRDEOccupationItem> getBankList() {
        return bankList;
    }

    public ArrayList<PDRDEOccupationItem> getLinkmanType() {
        return linkmanType;
    }

    public ArrayList<PDRDEOPromptMessageItem> getPromptMessage() {
        return promptMessage;
    }

    public boolean isDisplayProductGateway() {
        return displayProductGateway;
    }
}
