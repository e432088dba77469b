/*
 * A scrollable LocalTextView: it turns on the vertical scrollbar and ScrollingMovementMethod so
 * long text scrolls inside the view. It applies the same touch rules as LocalScrollEditText,
 * keeping a scrolling parent from taking the drag while canScrollText returns true.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LocalScrollTextView extends LocalTextView {
    public LocalScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setVerticalScrollBarEnabled(true);
        // Without a movement method, a TextView does not scroll its own text in response to drags.
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    private boolean canScrollText(TextView view) {
        int vPadding = view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
        int contentHeight = view.getLayout().getHeight();
        int viewHeight = view.getHeight();
        int scrollDistance = 0;


        // Negative when the text fits within the padded height.
        scrollDistance = contentHeight - (viewHeight - vPadding);


        if (scrollDistance == 0) return false;

        int currentPostion = view.getScrollY();

        return currentPostion > 0 || currentPostion < scrollDistance - 1;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from the start, so the parent cannot intercept before the
                // first MOVE is checked.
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
                // Hands interception back to the parent once the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
