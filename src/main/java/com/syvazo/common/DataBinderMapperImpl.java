/*
 * A data-binding mapper that inflates no layouts: both getDataBinder forms return null and
 * getLayoutId returns 0. Its only real work is convertBrIdToString, which gives the name each BR
 * id is known by.
 */
package com.syvazo.common;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This package has no data-binding layouts; it only names its binding variables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(BR._all, "_all");
        // The names are the module mappers' names, not the BR field names, so id 1 yields
        // "itemClick"; an unlisted id such as 2 yields null.
        BR_NAMES.put(BR.onClick, "itemClick");
        BR_NAMES.put(BR.onItemChildClick, "childClick");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }
}
