/*
 * Paints a divider drawable under each visible row of a RecyclerView, spanning the list's width
 * inside its left and right padding. Because it draws in onDrawOver and reserves no item offsets,
 * the divider is drawn over the content rather than in extra space.
 */
package com.syvazo.carego.module_main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.syvazo.carego.module_main.R;


public class DashBoardDeviceListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DashBoardDeviceListDividerItemDecoration(Context context) {
        this.divider = ContextCompat.getDrawable(context, R.drawable.dashboard_device_list_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();

        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // If a child ends at 200 with a bottom margin of 8 and the drawable is 2 high, the
            // divider covers 208 to 210; the last child gets one too.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
