package com.altabex.bhqb.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws one extra header view over its top, with the header's state and content
 * decided by the adapter.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Adapter interface. The list adapter must implement this interface.
     *
     */
    public interface PinnedHeaderAdapter {

        /**
         * Pinned header state: don't show the header.
         */
        int PINNED_HEADER_GONE = 0;

        /**
         * Pinned header state: show the header at the top of the list.
         */
        int PINNED_HEADER_VISIBLE = 1;

        /**
         * Pinned header state: show the header. If the header extends beyond
         * the bottom of the first shown element, push it up and clip.
         */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * Computes the desired state of the pinned header for the given
         * position of the first visible list item. Allowed return values are
         * {@link #PINNED_HEADER_GONE}, {@link #PINNED_HEADER_VISIBLE} or
         * {@link #PINNED_HEADER_PUSHED_UP}.
         */
        int getPinnedHeaderState(int position);

        /**
         * Configures the pinned headers to match the visible list items.
         * @param header pinned header view.
         * @param position position of the first visible list item.
         */
        void configurePinnedHeader(View header, int position);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter adapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param view list头部的view
     */
    public void setPinnedHeader(View view) {
        // The header is never added as a child; this class measures, lays out and draws it.
        headerView = view;
        // Disable vertical fading when the pinned header is present
        if (headerView != null) {
            // Without a fading edge the top items are not faded under the header.
            setFadingEdgeLength(0);
        }
    }


    @Override 
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must implement PinnedHeaderAdapter, or this cast throws.
        this.adapter = (PinnedHeaderAdapter)adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs, so it can be as wide as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Re-evaluated on every layout for the current first visible item.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void setHeaderVisible(boolean isVisible) {
        // This is the only flag that controls drawing. The GONE state does not clear it, so
        // callers hide the header through this method.
        headerVisible = isVisible;
    }

    public void configureHeaderView(int position) {
        if (headerView == null) {
            return;
        }

        int state = adapter.getPinnedHeaderState(position);
        switch (state) {
        case PinnedHeaderAdapter.PINNED_HEADER_GONE:
            break;

        case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
            adapter.configurePinnedHeader(headerView, position);
            // Back at the top after a push-up
            if (headerView.getTop() != 0) {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            break;

        case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
            // Needs at least one child laid out. Example: child bottom 30 and header height 50
            // give y = -20, pushing the header up by 20 px.
            int top = getChildAt(0).getBottom();
            int headerHeight = headerView.getHeight();
            int y;
            if (top < headerHeight) {
                // Push the pinned header up
                y = top - headerHeight;
            } else {
                // Set the pinned header to its original position
                y = 0;
            }
            adapter.configurePinnedHeader(headerView, position);
            // The header is laid out again only when its top actually changes.
            if (headerView.getTop() != y) {
                headerView.layout(0, y, headerWidth, this.headerHeight + y);
            }
            headerVisible = true;
            break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the children so it sits on top of the rows.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
