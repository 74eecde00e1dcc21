/*
 * Extends GridView so that it measures to the height of all its rows instead of scrolling within a
 * fixed height.
 */
package com.altabex.bhqb.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新定义heightMeasureSpec
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by 2 to fit MeasureSpec's 30-bit size field; AT_MOST with that
        // bound lets GridView measure every row.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
