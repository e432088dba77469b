/*
 * A LinearLayoutManager whose smoothScrollToPosition runs at a speed taken from the scrollSpeed
 * field instead of the default smooth-scroll speed. The field starts at 0.03 and can be switched
 * by updateScrollSpeed to a density-scaled value; the scroller built on each call reads the field
 * whenever it computes its speed.
 */
package com.syvazo.carego.module_main.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private float scrollSpeed = 0.03f;

    /**
     * Kept only so that updateScrollSpeed can read the display density.
     */
    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public ScrollSpeedLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void updateScrollSpeed() {
        float density = context.getResources().getDisplayMetrics().density;
        // calculateSpeedPerPixel divides by density again, so after this call each pixel takes
        // 0.15 ms on any screen and 1000 px take 150 ms; before it, on density 3, a pixel takes
        // 0.01 ms.
        scrollSpeed = 0.15f * density;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    // 返回：滑过1px时经历的时间(ms)。
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return scrollSpeed / displayMetrics.density;
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegated so the scroll direction follows this manager's orientation and
                        // reverseLayout.
                        return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
