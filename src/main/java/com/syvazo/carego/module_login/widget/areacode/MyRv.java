/*
 * RecyclerView for use inside a NestedScrollView; scrolling to a position also smooth-scrolls the
 * outer view to that item's top.
 */
package com.syvazo.carego.module_login.widget.areacode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Nested rv with scroll view.
 */
public class MyRv extends RecyclerView {
    private NestedScrollView nestedScrollView;

    public MyRv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Needs setNestedScrollView called first and the target position to already have a view
        // holder, such as an item on screen, since findViewHolderForAdapterPosition returns null
        // otherwise and these lines then throw.
        View itemView = findViewHolderForAdapterPosition(position).itemView;
        int y = (int) itemView.getY();
        nestedScrollView.smoothScrollTo(0, y);
    }
}
