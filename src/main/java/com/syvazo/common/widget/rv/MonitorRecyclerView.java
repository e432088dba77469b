/*
 * A RecyclerView that estimates how far the list has scrolled vertically and which item is first
 * visible. The estimate assumes that rows share the first visible row's height. It returns 0 for
 * layout managers other than linear or staggered grid, and when the first visible view is absent.
 */
package com.syvazo.common.widget.rv;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 监听recyclerView的Y滚动距离
 */
public class MonitorRecyclerView extends RecyclerView {


    public int getScollYDistance() {
        int position;
        int firstVisiableChildView = 0;
        int lastVisiableChildView = 0;

        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
            position = llm.findFirstVisibleItemPosition();
            View view = llm.findViewByPosition(position);
            if (view == null) return 0;
            int itemHeight = view.getHeight();
            // The offset is the rows above times this row's height, minus its top: position 3,
            // height 200 and top -50 give 600 + 50 = 650.
            lastVisiableChildView = (position) * itemHeight;
            firstVisiableChildView = view.getTop();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) getLayoutManager();
            int[] mFirstVisiableChildView = llm.findFirstVisibleItemPositions(new int[llm.getSpanCount()]);
            // Only the first span's result is used.
            position = mFirstVisiableChildView[0];
            View view = llm.findViewByPosition(position);
            if (view == null) return 0;
            int itemHeight = view.getHeight();
            int i = 0;
            while (i < position) {
                // Slot 0 counts as the adapter's header layout height and the rest as the item
                // height: position 3, header 300, item 200 and top -40 give 700 + 40 = 740.
                lastVisiableChildView += i == 0 ? ((BaseQuickAdapter) getAdapter()).getHeaderLayout().getHeight() : itemHeight;
                i++;
            }
            firstVisiableChildView = view.getTop();
        } else {
            return 0;
        }


        return lastVisiableChildView - firstVisiableChildView;
    }


    public int getVisibleItemIndex() {
        int position = 0;

        if (getLayoutManager() instanceof LinearLayoutManager) {
            // An empty list gives RecyclerView.NO_POSITION (-1); other layout managers leave 0.
            position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) getLayoutManager();
            int[] mFirstVisiableChildView = llm.findFirstVisibleItemPositions(new int[llm.getSpanCount()]);
            position = mFirstVisiableChildView[0];

        }

        return position;
    }

    protected MonitorRecyclerView() {
        super(null);
    }
}
