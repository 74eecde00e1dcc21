/*
 * Pairs a keyboard view with the EditText it types into. It shows and hides the view and exposes
 * the field's text.
 */
package com.altabex.bhqb.keyboard;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * 自定义键盘：键盘视图与其输入的文本框
 */
public class CustomKeyboard {
    private View keyboardView;
    private EditText editText;

    public CustomKeyboard(View keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
    }

    public void show() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden keyboard takes no layout space.
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Returns the field's own Editable, so edits to it change the field directly.
     */
    public Editable getText() {
        return editText.getText();
    }
}
