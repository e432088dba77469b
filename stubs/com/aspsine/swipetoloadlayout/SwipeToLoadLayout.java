// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), not served on Maven Central:
// a vertical layout whose header children (SwipeTrigger views) show only while refreshing. A pull
// down when the content can't scroll further up, or setRefreshing(true), starts a refresh.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class SwipeToLoadLayout extends LinearLayout {
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;
    private final int pullDistance;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Unlike the library, which animates the header into place before calling the refresh
     * listener, this stub calls the triggers and the listener at once and never calls onMove.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeTrigger) {
                SwipeTrigger trigger = (SwipeTrigger) child;
                child.setVisibility(refreshing ? VISIBLE : GONE);
                if (refreshing) {
                    trigger.onPrepare();
                    trigger.onRelease();
                    if (child instanceof SwipeRefreshTrigger) {
                        ((SwipeRefreshTrigger) child).onRefresh();
                    }
                } else {
                    trigger.onComplete();
                    trigger.onReset();
                }
            }
        }
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeTrigger) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > pullDistance && !contentCanScrollUp()) {
            setRefreshing(true);
        }
        return false;
    }

    /**
     * The content is the last child here, not the view with id swipe_target as in the library.
     */
    private boolean contentCanScrollUp() {
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return content != null && content.canScrollVertically(-1);
    }
}
