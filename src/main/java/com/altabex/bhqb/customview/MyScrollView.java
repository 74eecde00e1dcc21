/*
 * Extends ScrollView so that drags which have moved further horizontally than vertically since the
 * finger went down are left to child views instead of being taken for scrolling.
 */
package com.altabex.bhqb.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {  
    //滑动距离及坐标  
    private float xDistance, yDistance, xLast, yLast;  
  
    public MyScrollView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        // Sums absolute movement per axis from ACTION_DOWN. For example, moves of (+5, +2) then
        // (-4, +1) give xDistance 9 and yDistance 3, so the gesture is not intercepted. In every
        // other case, including up and cancel, ScrollView decides.
        switch (ev.getAction()) {  
            case MotionEvent.ACTION_DOWN:  
                xDistance = yDistance = 0f;  
                xLast = ev.getX();  
                yLast = ev.getY();  
                break;  
            case MotionEvent.ACTION_MOVE:  
  
                final float curX = ev.getX();  
                final float curY = ev.getY();  
  
                xDistance += Math.abs(curX - xLast);  
                yDistance += Math.abs(curY - yLast);  
                xLast = curX;  
                yLast = curY;  
  
                // let horizontal drags pass to the children
                if(xDistance > yDistance){  
                    return false;  
                }  
        }  
  
        return super.onInterceptTouchEvent(ev);
    }  
}
