// Stand-in for the Handmark Android-PullToRefresh library's PullToRefreshBase (not served by any
// Maven registry): a vertical layout holding the refreshable view, with the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh; the app only ever turns pulling off. */
    public enum Mode {
        DISABLED
    }

    /** Separate callbacks for pulling down from the start and up from the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    /**
     * Starts as DISABLED, unlike the library, whose default mode refreshes on a pull from the
     * start; setMode only stores the mode and changes no behavior here.
     */
    private Mode mode = Mode.DISABLED;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** Ends a refresh; with pulling disabled no refresh is ever in progress, so there is nothing to reset. */
    public final void onRefreshComplete() {
    }
}
