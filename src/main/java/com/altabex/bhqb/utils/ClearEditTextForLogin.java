/*
 * Subclass that adds only its own OnFocusListener subtype; because that subtype extends the parent
 * interface, its implementations can be passed to the inherited setOnFocusListener.
 */
package com.altabex.bhqb.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 登录页手机号输入框，获得/失去焦点时回调 OnFocusListener
 */
public class ClearEditTextForLogin extends ClearEditText {

    public ClearEditTextForLogin(Context context) {
        super(context);
    }

    public ClearEditTextForLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditTextForLogin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnFocusListener extends ClearEditText.OnFocusListener {
    }
}
