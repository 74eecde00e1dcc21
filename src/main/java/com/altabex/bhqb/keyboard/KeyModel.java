/*
 * A key code paired with the label drawn on the key. Both are set once in the constructor and only
 * have getters.
 */
package com.altabex.bhqb.keyboard;

/**
 * 数字键盘的一个按键：键码与显示文字
 */
public class KeyModel {
    private int code;
    private String label;

    public KeyModel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
