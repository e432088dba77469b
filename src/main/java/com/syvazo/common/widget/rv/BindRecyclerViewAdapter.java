/*
 * A data-binding list adapter with load-more turned on. Each holder is inflated with
 * DataBindingUtil and keeps its binding in the root view's tag. On bind, the item fills the
 * binding, and the adapter then sets the onClick and onItemChildClick layout variables. Those
 * listeners ask the item first through onDo and call the adapter's own listener only when onDo
 * returns false; row clicks can optionally be debounced to one second.
 */
package com.syvazo.common.widget.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.common.BR;

import java.util.ArrayList;
import java.util.Calendar;

public class BindRecyclerViewAdapter<V extends ViewDataBinding, T extends BindItem> extends BaseQuickAdapter implements LoadMoreModule {

    private com.syvazo.common.widget.rv.OnItemClickListener itemClickListener;
    private com.syvazo.common.widget.rv.OnItemChildClickListener itemChildClickListener;
    private boolean debounceEnabled;

    protected void bindItem(BaseViewHolder holder, final T item) {

        // The binding was stored in this tag by createBaseViewHolder when the holder was inflated.
        ViewDataBinding viewDataBinding = (ViewDataBinding) holder.itemView.getTag();
//        在onCreateViewHolder中会使用getItemView进行viewdatabinding的model设置，在getItemView中，其拥有layoutId新方法值（用来区分的）

        try {
            item.convert(holder, viewDataBinding);
        } catch (Exception anyException) {
            // Failures in the item's convert are printed and swallowed, so the click variables
            // below are still set.
            anyException.printStackTrace();
        }

        //为onClick提供监听
        if (itemClickListener != null) {
            //使用防抖过滤的开关
            if (debounceEnabled) {
                // A new debounce listener is made on each bind, so its one-second window starts
                // fresh after the row is rebound.
                viewDataBinding.setVariable(BR.onClick, new DebounceClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        if (!item.onDo(v)) {
                            // The position is read when the click happens rather than at bind
                            // time, so it stays current after inserts or moves; header rows count
                            // toward it.
                            itemClickListener.onItemClick(v, holder.getAdapterPosition(), item);
                        }
                    }
                });
            } else {
                viewDataBinding.setVariable(BR.onClick, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.onDo(v)) {
                            itemClickListener.onItemClick(v, holder.getAdapterPosition(), item);
                        }
                    }
                });
            }
        } else {
            if (debounceEnabled) {
                viewDataBinding.setVariable(BR.onClick, new DebounceClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        item.onDo(v);
                    }
                });
            } else {
                viewDataBinding.setVariable(BR.onClick, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.onDo(v);
                    }
                });
            }
        }

        //为onItemChildClick提供监听
        if (itemChildClickListener != null) {
            // Child clicks are never debounced, whatever debounceEnabled says.
            viewDataBinding.setVariable(BR.onItemChildClick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.onDo(v)) {
                        itemChildClickListener.onItemChildClick(v, holder.getAdapterPosition(), item);
                    }
                }
            });
        } else {
            viewDataBinding.setVariable(BR.onItemChildClick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onDo(v);
                }
            });
        }
        // The variables are applied now rather than on the next frame, so a recycled row never
        // shows the previous item's data.
        viewDataBinding.executePendingBindings();//立刻执行绑定
    }


    public BindRecyclerViewAdapter(int layoutResID) {
        super(layoutResID, new ArrayList<T>());
        // Load more is switched on for every instance; the module's setter can turn it off.
        getLoadMoreModule().setEnableLoadMore(true);//默认支持加载更多
    }

    public void setItemChildClickListener(com.syvazo.common.widget.rv.OnItemChildClickListener l) {
        itemChildClickListener = l;
    }

    public void setItemClickListener(com.syvazo.common.widget.rv.OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setDebounceEnabled(boolean debounceEnabled) {
        this.debounceEnabled = debounceEnabled;
    }

    //实现该方法，必定要用convert
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (T) item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutResId, parent, false);
        // Layouts without a data-binding root yield null and fall back to the base holder, which
        // carries no binding in its tag.
        if (binding != null) {
            View view = binding.getRoot();
            view.setTag(binding);
            return createBaseViewHolder(view);
        }

        return super.createBaseViewHolder(parent, layoutResId);
    }


    /**
     * <p>
     * 为了防止快速点击造成的多次触发，使用该类进行过滤
     */
    public static abstract class DebounceClickListener implements View.OnClickListener {
        private long lastClick = 0;

        protected abstract void onDebouncedClick(View v);

        @Override
        public void onClick(View v) {
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // Only clicks more than 1000 ms after the last accepted one pass: clicks at 5000, 5600
            // and 6100 ms fire the first and the third, and the 600 ms gap is dropped.
            if ((nowTime - lastClick) > 1000) {
                lastClick = nowTime;
                onDebouncedClick(v);
            }
        }
    }

    // The list calls the app makes in the adapter library's 2.x names.
    public void bindToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void openLoadAnimation() {
        setAnimationEnable(true);
    }

    public void refreshNotifyItemChanged(int position) {
        // Converts a data index to an adapter position: with one header, data index 4 notifies
        // position 5.
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}
