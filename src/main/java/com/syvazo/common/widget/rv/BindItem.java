/*
 * Contract for list items: a layout id that doubles as the view type, binding the view, and a
 * click hook whose true return stops the adapter listeners.
 */
package com.syvazo.common.widget.rv;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface BindItem<V extends ViewDataBinding> {

    //返回该item使用的布局id，同时作为多布局的viewType
    int getLayoutID();

    void convert(BaseViewHolder helper, V binding);

    boolean onDo(View view);

}
