/*
 * RecyclerView adapter that inflates the same layout for every row and leaves binding to
 * onBindItem. It holds the caller's list by reference and hands the clicked row's item to an
 * optional listener.
 */
package com.syvazo.common.widget.rv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter over a mutable list. Subclasses bind rows in onBindItem; a row click goes
 * to the listener with the row's item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * data is the item bound to the row; position is read when the click happens.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, T data, int position);
    }

    protected Context context;
    private List<T> data;
    private final int layoutRes;
    private OnItemClickListener<T> listener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        // The given list is kept as it is, so later changes the caller makes to it show in the
        // adapter.
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutRes = layoutRes;
    }

    protected abstract void onBindItem(BaseViewHolder holder, T itemData, int position);

    /**
     * Override to lay out rows another way, for example as a grid.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Builds a new manager on every call, so it should be set on a RecyclerView only once.
        return createLayoutManager();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Neither this nor clear calls a notify method, so the caller must notify the adapter
        // after changing the data.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void clear() {
        data.clear();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for its layout params.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = data.get(position);
        onBindItem(holder, item, position);
        // The listener is read when the click happens, so one set after binding still fires.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The item is the one bound here, but the position is read at click time and is
                // NO_POSITION (-1) if the row has been removed.
                listener.onItemClick(holder, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current list, including changes made through getData or the caller's
        // reference.
        return data.size();
    }
}
