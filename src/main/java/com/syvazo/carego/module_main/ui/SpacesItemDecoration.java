/*
 * Gives every RecyclerView item the same spacing on the left, right and bottom, and adds top
 * spacing only at position 0, so the vertical gap between neighbouring items is a single spacing.
 */
package com.syvazo.carego.module_main.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public  SpacesItemDecoration(int space){
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Add top margin only for the first item
        if(parent.getChildPosition(view) == 0)
            outRect.top = spacing;
    }
}
