// Stand-in for ScrollLayout (com.yinglan.scrolllayout, not served on Maven Central): a layer
// whose first child, the sheet, slides up from the bottom. Opened, the whole sheet shows (its
// top no higher than minOffset); exited, it sits below the bottom edge. Moves are immediate.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {
    public enum Status {
        EXIT, OPENED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit = true;
    private int contentHeight;
    private Status status = Status.EXIT;
    private OnScrollChangedListener listener;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /** Height of the sheet's content. */
    public void setHeight(int height) {
        contentHeight = height;
        place();
    }

    public void scrollToOpen() {
        moveTo(Status.OPENED);
    }

    public void scrollToExit() {
        moveTo(Status.EXIT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    private void moveTo(Status target) {
        status = target;
        int shown = place();
        if (listener != null) {
            listener.onScrollProgressChanged(status == Status.OPENED ? 1f : 0f);
            listener.onChildScroll(shown);
            listener.onScrollFinished(status);
        }
    }

    /** Puts the sheet where the status says; returns how much of it shows. */
    private int place() {
        View sheet = getChildCount() > 0 ? getChildAt(0) : null;
        if (sheet == null) {
            return 0;
        }
        int height = contentHeight > 0 ? contentHeight : sheet.getMeasuredHeight();
        int top = status == Status.OPENED ? Math.max(minOffset, getHeight() - height) : getHeight();
        sheet.setTranslationY(top);
        return getHeight() - top;
    }
}
