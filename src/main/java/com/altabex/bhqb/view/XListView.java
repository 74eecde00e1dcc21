/*
 * Builds its header and footer in code at construction and drives both from onTouchEvent. Downward
 * drags at the top resize the header, upward drags at the end add up in pulledUp, and the release
 * chooses between refresh, collapse and load more. The refreshing and loadingMore flags block
 * repeat triggers until the owner calls stopRefresh or stopLoadMore, so every onRefresh and
 * onLoadMore must eventually be answered by its stop call.
 */
package com.altabex.bhqb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull to refresh and load more. Pulling down at the top past the header's height
 * starts a refresh (IXListViewListener.onRefresh()); with load more on (setPullLoadEnable(true)),
 * tapping the footer or pulling up at the end loads more (onLoadMore()). stopRefresh() and
 * stopLoadMore() end a refresh and a load; setRefreshTime(String) sets the time shown under the
 * refresh hint.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it grows the header, so a 90 px drag adds 50 px of
     * header.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footerView;
    /**
     * 60 dp in pixels. It is the header height past which a release refreshes, the open height
     * while refreshing, and the upward travel needed for load more.
     */
    private int triggerHeight;
    /**
     * -1 means no gesture is in progress, and the first move after that counts as zero distance.
     */
    private float lastY = -1;
    /**
     * Upward travel added up while the last position is visible; positive means the finger moved
     * up.
     */
    private float pulledUp;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnabled;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Scaled by display density, so density 3 gives 180 px.
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        // The content starts at height 0, so the header begins hidden. These are the layout params
        // that headerHeight and setHeaderHeight read and write.
        header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header is added as a non-selectable row with null data. It still counts in getCount
        // and shifts item positions by one.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, triggerHeight / 4, 0, triggerHeight / 4);
        footerView.setText("查看更多");
        // The text stays hidden until setPullLoadEnable(true), but the footer container is always
        // in the list and is its last position.
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    /** Sets the listener of refresh and load more. */
    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Turns load more on or off (the footer shows while it is on). */
    public void setPullLoadEnable(boolean enable) {
        loadMoreEnabled = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        // Calls made while not refreshing have no effect, so a second stop does nothing.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /** Ends a load more: the footer offers more again. */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setText("查看更多");
        }
    }

    /** The time shown under the refresh hint. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private int headerHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to 0, so an upward drag can close the header but never shrink it
        // below nothing.
        headerContent.getLayoutParams().height = Math.max(0, height);
        headerContent.requestLayout();
        // While refreshing, the hint keeps the refreshing text. Otherwise it shows whether a
        // release would refresh.
        if (!refreshing) {
            headerHint.setText(height > triggerHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startRefresh() {
        // The flag is set before resizing, so setHeaderHeight leaves the refreshing hint in place.
        refreshing = true;
        headerHint.setText("正在刷新...");
        setHeaderHeight(triggerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // The same guard covers taps and drags: nothing starts while load more is off, while a
        // load is running, or during a refresh.
        if (!loadMoreEnabled || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so the distance does not change when the
                // growing header moves the list under the finger.
                float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header only follows the finger at the top and when not refreshing. Once it
                // is open, upward moves shrink it as well. The event is consumed here, so the list
                // does not scroll at the same time.
                if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight() + (int) (dy / PULL_RATIO));
                    return true;
                }
                // Only moves made while the last position is visible count toward load more. dy is
                // negative for upward moves, so subtracting it adds upward travel.
                if (getLastVisiblePosition() == getCount() - 1) {
                    pulledUp -= dy;
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture. An open header takes priority
                // over load more: above triggerHeight it refreshes, otherwise it closes.
                lastY = -1;
                if (!refreshing && headerHeight() > 0) {
                    if (headerHeight() > triggerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (pulledUp > triggerHeight) {
                    startLoadMore();
                }
                pulledUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
