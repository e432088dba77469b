package com.syvazo.carego.module_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view that takes part in nested scrolling, so a collapsing title bar above it collapses and
 * expands as the page is scrolled.
 */
public class NestedScrollWebView extends WebView {
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private float lastY;

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                lastY = event.getY();
                // The parent takes its share first; what is left scrolls the page.
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    event.offsetLocation(0, consumed[1]);
                    lastY -= offset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
