/*
 * Row click callback that receives the view, the adapter position and the item.
 */
package com.syvazo.common.widget.rv;

import android.view.View;

public interface OnItemClickListener<M> {

    void onItemClick(View view, int adapterPosition, M item);
}
