/*
 * EditText that forwards focus changes to a single optional listener, calling onFocusGained or
 * onFocusLost.
 */
package com.altabex.bhqb.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框，获得/失去焦点时回调 OnFocusListener
 */
public class ClearEditText extends EditText {
    private OnFocusListener onFocusListener;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnFocusListener(OnFocusListener listener) {
        this.onFocusListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Super runs first, so the view's own focus state is updated before the listener sees the
        // change.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (onFocusListener != null) {
            if (focused) {
                onFocusListener.onFocusGained();
            } else {
                onFocusListener.onFocusLost();
            }
        }
    }

    public interface OnFocusListener {
        void onFocusGained();

        void onFocusLost();
    }
}
