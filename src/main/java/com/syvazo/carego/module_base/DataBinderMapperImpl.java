/*
 * Finds this module's generated bindings by layout id. A static table, filled once when the class
 * loads, maps each layout id to the root tag the inflated layout must carry and to the constructor
 * of its binding class. getDataBinder checks the view's tag against the table before constructing,
 * getLayoutId searches the same table in the other direction, and collectDependencies names the
 * mappers this one relies on.
 */
package com.syvazo.carego.module_base;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.databinding.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Maps this module's data-binding layouts to their bindings. A layout not listed here gets null,
 * so another mapper binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * tag is the exact value the inflated root view must carry, for example
     * "layout/dialog_loading_0", and factory builds the binding from the component and that root
     * view.
     */
    private static final class Entry {
        final String tag;
        final BiFunction<DataBindingComponent, View, ViewDataBinding> factory;

        Entry(String tag, BiFunction<DataBindingComponent, View, ViewDataBinding> factory) {
            this.tag = tag;
            this.factory = factory;
        }
    }

    private static final SparseArray<Entry> FACTORIES = new SparseArray<>();

    static {
        FACTORIES.put(R.layout.fragment_base_title, new Entry("layout/fragment_base_title_0", FragmentBaseTitleBindingImpl::new));
        FACTORIES.put(R.layout.layout_collapsing_title_view, new Entry("layout/layout_collapsing_title_view_0", LayoutCollapsingTitleViewBindingImpl::new));
        FACTORIES.put(R.layout.fragment_permission_new, new Entry("layout/fragment_permission_new_0", FragmentPermissionNewBindingImpl::new));
        FACTORIES.put(R.layout.fragment_permission, new Entry("layout/fragment_permission_0", FragmentPermissionBindingImpl::new));
        FACTORIES.put(R.layout.dialog_simple_tip, new Entry("layout/dialog_simple_tip_0", DialogSimpleTipBindingImpl::new));
        FACTORIES.put(R.layout.dialog_simple_tip_bottom, new Entry("layout/dialog_simple_tip_bottom_0", DialogSimpleTipBottomBindingImpl::new));
        FACTORIES.put(R.layout.layout_refresh_header, new Entry("layout/layout_refresh_header_0", LayoutRefreshHeaderBindingImpl::new));
        FACTORIES.put(R.layout.dialog_double_btn_tip, new Entry("layout/dialog_double_btn_tip_0", DialogDoubleBtnTipBindingImpl::new));
        FACTORIES.put(R.layout.dialog_loading, new Entry("layout/dialog_loading_0", DialogLoadingBindingImpl::new));
        FACTORIES.put(R.layout.activity_beacon_forground_service_notification_click, new Entry("layout/activity_beacon_forground_service_notification_click_0", ActivityBeaconForgroundServiceNotificationClickBindingImpl::new));
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Entry entry = FACTORIES.get(layoutId);
        if (entry == null) {
            return null;
        }
        // A root view without a tag throws RuntimeException. A tag naming a different layout, such
        // as "layout/dialog_simple_tip_0" on a view inflated for dialog_loading, throws
        // IllegalArgumentException.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!entry.tag.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + entry.tag + " is invalid. Received: " + tag);
        }
        return entry.factory.apply(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not mapped here, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A linear search over the table, and a tag that is not listed returns 0.
        for (int i = 0; i < FACTORIES.size(); i++) {
            if (FACTORIES.valueAt(i).tag.equals(tag)) {
                return FACTORIES.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0, named "_all", is known to this mapper, and any other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call returns a new list holding new mapper instances.
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.syvazo.common.DataBinderMapperImpl());
        return result;
    }
}
