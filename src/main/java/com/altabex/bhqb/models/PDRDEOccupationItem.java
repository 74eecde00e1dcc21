/*
 * Named, coded option holding a list of PDRDEOccupationItemItem children; the list itself is
 * returned, so a caller changing it changes this object.
 */
package com.altabex.bhqb.models;

import java.util.ArrayList;

public class PDRDEOccupationItem {
    private String name;
    private String code;
    private ArrayList<PDRDEOccupationItemItem> items;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<PDRDEOccupationItemItem> getItems() {
        return items;
    }
}
