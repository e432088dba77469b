/*
 * An adapter in which each item chooses its own layout: the item's layout id becomes the view
 * type, and the default holder factory inflates that id as a layout. Items must implement
 * BindItem; headers and footers keep the base adapter's view types.
 */
package com.syvazo.common.widget.rv;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 支持多布局方式
 */

public class BindMultiAdapter<T extends BindItem> extends BindRecyclerViewAdapter {

    public BindMultiAdapter() {
        // No shared layout is given, because every row's layout comes from its item.
        super(0);
    }

    @Nullable
    public T getTypedItem(int i) {
        //noinspection unchecked
        return (T) super.getItem(i);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return super.createBaseViewHolder(parent, layoutResId);
    }

    @Nullable
    @Override
    public Object getItem(int i) {
        return getTypedItem(i);
    }


    @Override
    public int getItemViewType(int position) {
        int headLayoutCount = getHeaderLayoutCount();
        // Positions are shifted past the headers: with 1 header, position 3 reads data index 2;
        // positions past the data, such as footers, go to the base class.
        if (position >= headLayoutCount) {
            int newPos = position - headLayoutCount;
            //新增对多布局的支持
            if (newPos < getData().size()) {
                T item = getTypedItem(newPos);
                if (item != null) {
                    return item.getLayoutID();
                }
                // A null item maps to view type 0.
                return 0;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        //自行解决多布局方式时，提供默认的布局解决方案
        return createBaseViewHolder(parent, viewType);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }


}
