/*
 * An edit text that decides, touch by touch, whether its parent may take over a drag. On DOWN it
 * blocks parent interception, on MOVE it keeps blocking while canScrollText returns true, and on
 * UP it lets go.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class LocalScrollEditText extends LocalEditText {
    public LocalScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean canScrollText(EditText view) {
        int vPadding = view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
        int contentHeight = view.getLayout().getHeight();
        int viewHeight = view.getHeight();
        int scrollDistance = 0;

        // Overflow beyond the visible inner height. With content 500, view 300 and padding 20, it
        // is 500 - 280 = 220. Any scroll position from 0 to 220 then passes one of the two tests
        // below, while text that fits (zero or negative overflow) fails both at position 0.
        scrollDistance = contentHeight - (viewHeight - vPadding);

        if (scrollDistance == 0) return false;

        int currentPostion = view.getScrollY();

        return currentPostion > 0 || currentPostion < scrollDistance - 1;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Allow parent to intercept only if TextView has reached top or bottom
                if (canScrollText(this)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
