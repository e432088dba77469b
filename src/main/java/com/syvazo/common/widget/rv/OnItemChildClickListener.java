package com.syvazo.common.widget.rv;

import android.view.View;

/**
 * BindRecyclerViewAdapter calls this only when the item's onDo returned false.
 */
public interface OnItemChildClickListener<M> {


    /**
     * item中子组件的点击事件
     *
     * @param view
     * @param adapterPosition
     * @param item
     */
    void onItemChildClick(View view, int adapterPosition, M item);
}
