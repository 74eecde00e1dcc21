/*
 * Lets a scroll view sit inside parentScrollView: while a drag can still scroll this view, the
 * parent is told not to intercept touches. Once the content is at its top or bottom edge, the
 * parent may take the drag. It can also jump a child view near the top and later undo that jump.
 */
package com.altabex.bhqb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {
    /**
     * 滚动到指定View时保留的上边距
     */
    int scrollMargin = 10;
    int lastTouchY;
    /**
     * 外部的scrollview
     */
    public ScrollView parentScrollView;

    private int scrollDelta = 0;

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetOverScroll() {
        int top = getScrollY();
        // Scrolls back by the last jump, clamped to 0..computeMaxScroll() with no overscroll, then
        // forgets it.
        overScrollBy(0, -scrollDelta, 0, top, 0, computeMaxScroll(), 0, 0, true);
        scrollDelta = 0;
    }

    public void scrollToView(View view) {
        // getTop is measured within the view's parent, so the target is right when that parent is
        // the scrolled content; with top 500, margin 10 and scrollY 100, the jump is 390.
        int desired = view.getTop() - scrollMargin;
        int top = getScrollY();
        desired -= top;
        scrollDelta = desired;
        overScrollBy(0, desired, 0, top, 0, computeMaxScroll(), 0, 0, true);
    }

    private int computeMaxScroll() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            // The scroll range is the child's height minus the viewport, never below 0: 1500 − 600
            // gives 900.
            scrollRange = Math.max(0, getChildAt(0).getHeight() - getHeight());
        }
        return scrollRange;
    }

    /**
     * 当点击事件时设置父view是否可以滚动，如果不能滚动，则自己设置滚动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null)
            return super.onInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) ev.getY();
            setParentTouchAllowed(false);
            return super.onInterceptTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentTouchAllowed(true);
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (parentScrollView == null) {
            return super.onTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int childHeight = child.getMeasuredHeight();
            int scrollHeight = this.getMeasuredHeight();

            int currentY = (int) ev.getY();

            // A finger moving down at the top, or up at the bottom, hands the drag to the parent
            // and returns false; lastTouchY is updated only when this view keeps the drag.
            if (lastTouchY < currentY) {
                if (getScrollY() <= 0) {//滚动至顶部
                    setParentTouchAllowed(true);
                    return false;
                } else {
                    setParentTouchAllowed(false);
                }
            }

            else if (lastTouchY > currentY) {
                //滚动至底部
                if (getScrollY() >= childHeight - scrollHeight) {
                    setParentTouchAllowed(true);
                    return false;
                }
                setParentTouchAllowed(false);
            }
            lastTouchY = currentY;
        }
        return super.onTouchEvent(ev);
    }

    private void setParentTouchAllowed(boolean allowed) {
        parentScrollView.requestDisallowInterceptTouchEvent(!allowed);
    }

}
