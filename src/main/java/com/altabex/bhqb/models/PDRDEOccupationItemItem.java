/*
 * Leaf option with name, code and type strings, held in a PDRDEOccupationItem's items list.
 */
package com.altabex.bhqb.models;

public class PDRDEOccupationItemItem {
    private String name;
    private String code;
    private String type;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
