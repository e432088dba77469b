/*
 * Top-level data-binding mapper for the app module. It declares no layouts of its own and hands
 * lookups to the six module mappers it lists, which the androidx data-binding library consults.
 * Because its tables are empty, getLayoutId gives 0 for every tag and both getDataBinder overloads
 * give null for every layout id. Only the BR names for ids 0 to 3 are held here.
 */
package com.syvazo.carego;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get(layoutId) returns the default 0 for any id; the tag check never throws, and
     * null is returned.
     */
    private static final SparseIntArray tagRequiredIds=new SparseIntArray(0);
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> result=new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.syvazo.carego.module_base.DataBinderMapperImpl());
        result.add(new com.syvazo.carego.module_device.DataBinderMapperImpl());
        result.add(new com.syvazo.carego.module_login.DataBinderMapperImpl());
        result.add(new com.syvazo.carego.module_main.DataBinderMapperImpl());
        result.add(new com.syvazo.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so any non-null tag gets null here and 0 is returned.
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
        // A null or empty array returns before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids other than 0 to 3 get null from SparseArray.get.
        return BrIdLookup.brIds.get(localId);
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

    private static class BrIdLookup {
        static final SparseArray<String> brIds = new SparseArray<String>(5);

        static {
            brIds.put(0, "_all");
            brIds.put(1, "itemClick");
            brIds.put(2, "childClick");
            brIds.put(3, "model");
        }
    }
}
