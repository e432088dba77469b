/*
 * Row holder that finds child views once and keeps them for later binds. Its setters return the
 * holder, so a bind can chain several calls.
 */
package com.syvazo.common.widget.rv.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that caches the views it has looked up by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; lives as long as the holder, which RecyclerView reuses across rows.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        View v = views.get(id);
        // An id missing from the row stores null, so it is looked up again on every call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // Unchecked: a view of another type fails with ClassCastException where the caller uses
        // it.
        return (V) v;
    }

    /**
     * An id missing from the row makes these setters throw NullPointerException.
     */
    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int id, int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        findView(id).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ((ImageView) findView(id)).setImageResource(resId);
        return this;
    }
}
