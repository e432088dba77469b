/*
 * Concrete binding for the dashboard fragment. A 28-slot array from mapBindings is cast slot by
 * slot into the base constructor, and three included layouts are bound as child bindings. Dirty
 * state lives in one flag word: bits 0x1, 0x2 and 0x4 mark changes in the device list, marker
 * detail and owner list children, and 0x8 marks a full invalidate. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding first and
 * then on the owner, device and detail panels in that order.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.syvazo.carego.module_main.R;

/**
 * Slots 0–27. Slot 0 is the FrameLayout root (mapContainer), slots 1 and 2 hold includes, slots
 * 3–5 are the included bindings, slots 6–24 come from the id table and 25–27 are found by tag.
 */
public class FragmentDashboardBindingImpl extends FragmentDashboardBinding  {

    /**
     * Sized to the same 28 slots passed to mapBindings, so include positions index into one array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(28);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The LinearLayout in slot 1 holds the dashboard_owner_list and dashboard_device_list
        // includes, whose bindings go into slots 3 and 4 and become ownerPanel and devicePanel.
        sIncludes.setIncludes(1, 
            new String[] {"dashboard_owner_list", "dashboard_device_list"},
            new int[] {3, 4},
            new int[] {R.layout.dashboard_owner_list,
                R.layout.dashboard_device_list});
        // The ContentScrollView in slot 2 holds the marker detail sheet include, bound into slot 5
        // and passed as detailPanel.
        sIncludes.setIncludes(2, 
            new String[] {"dashboard_marker_detail_sheet"},
            new int[] {5},
            new int[] {R.layout.dashboard_marker_detail_sheet});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dashboard_layout, 6);
        sViewsWithIds.put(R.id.dashboard_map_container, 7);
        sViewsWithIds.put(R.id.center_horizontal_line, 8);
        sViewsWithIds.put(R.id.add_device_btn, 9);
        sViewsWithIds.put(R.id.dashboard_search, 10);
        sViewsWithIds.put(R.id.dashboard_location_current, 11);
        // dashboard_scale in slot 12 is the view the constructor passes as searchIcon.
        sViewsWithIds.put(R.id.dashboard_scale, 12);
        // Slots are not in id order: dashboard_me takes slot 16 and
        // dashboard_marker_detail_close_top takes slot 13, so meButton reads bindings[16] and
        // markerDetailCloseButton reads bindings[13]; changing a number here means changing the
        // matching cast below.
        sViewsWithIds.put(R.id.dashboard_me, 16);
        sViewsWithIds.put(R.id.scroll_down_layout, 14);
        sViewsWithIds.put(R.id.marker_detail_header_layout_top, 15);
        sViewsWithIds.put(R.id.dashboard_marker_detail_close_top, 13);
        sViewsWithIds.put(R.id.marker_detail_device_name_top, 17);
        sViewsWithIds.put(R.id.marker_detail_device_position_name_top, 18);
        sViewsWithIds.put(R.id.marker_detail_device_power_top, 19);
        sViewsWithIds.put(R.id.marker_detail_device_last_update_top, 20);
        sViewsWithIds.put(R.id.marker_detail_divider, 21);
        sViewsWithIds.put(R.id.dashboard_devices_rl, 22);
        sViewsWithIds.put(R.id.dashboard_devices_bg, 23);
        sViewsWithIds.put(R.id.dashboard_devices_rv, 24);
    }

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: 0–2 and 25–27 are found by tag, 3–5 are included bindings, 6–24 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.yinglan.scrolllayout.content.ContentScrollView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (com.syvazo.carego.module_main.databinding.DashboardDeviceListBinding) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (com.syvazo.carego.module_main.databinding.DashboardMarkerDetailSheetBinding) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (com.syvazo.carego.module_main.databinding.DashboardOwnerListBinding) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (com.syvazo.carego.module_main.ui.DashBoardSearchView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.yinglan.scrolllayout.ScrollLayout) bindings[14]
            , (com.syvazo.carego.module_base.widget.LocalTextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.view.View) bindings[27]
            );
        // Slots 0–2 and 25–27 have no id entry, so mapBindings found them by tag. Clearing the tags keeps
        // them off the live views.
        this.detailContent.setTag(null);
        this.mapContainer.setTag(null);
        this.dashboardDevicesContainer.setTag(null);
        this.addDeviceView.setTag(null);
        this.refreshButton.setTag(null);
        this.bottomMask.setTag(null);
        // Stores this binding on the root view so it can later be fetched from that view.
        setRootTag(root);
        // Sets bit 0x8 and invalidates all three child bindings, so the first pass rebinds the
        // whole tree.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier child-change bits 0x1 to 0x4 are replaced by
                // the full-invalidate bit 0x8.
                mDirtyFlags = 0x8L;
        }
        // Marks each included binding dirty as well, so hasPendingBindings stays true until
        // executeBindings has run all three.
        ownerPanel.invalidateAll();
        devicePanel.invalidateAll();
        detailPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; the first child with pending work
        // returns true without asking the rest.
        if (ownerPanel.hasPendingBindings()) {
            return true;
        }
        if (devicePanel.hasPendingBindings()) {
            return true;
        }
        if (detailPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed down to each included binding after the base class has taken
        // it; a null owner is passed down as null.
        ownerPanel.setLifecycleOwner(lifecycleOwner);
        devicePanel.setLifecycleOwner(lifecycleOwner);
        detailPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 are the device list, marker detail and owner list bindings; any
        // other id falls out of the switch and returns false.
        switch (localFieldId) {
            case 0 :
                return onDeviceListChanged((com.syvazo.carego.module_main.databinding.DashboardDeviceListBinding) object, fieldId);
            case 1 :
                return onMarkerDetailChanged((com.syvazo.carego.module_main.databinding.DashboardMarkerDetailSheetBinding) object, fieldId);
            case 2 :
                return onOwnerListChanged((com.syvazo.carego.module_main.databinding.DashboardOwnerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDeviceListChanged(com.syvazo.carego.module_main.databinding.DashboardDeviceListBinding ViewModel, int fieldId) {
        // Only a fieldId equal to ViewModes.MODE_NONE sets bit 0x1 and reports the change as
        // handled; every other field id returns false.
        if (fieldId == com.syvazo.carego.module_main.ViewModes.MODE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMarkerDetailChanged(com.syvazo.carego.module_main.databinding.DashboardMarkerDetailSheetBinding ViewModel, int fieldId) {
        if (fieldId == com.syvazo.carego.module_main.ViewModes.MODE_NONE) {
            synchronized(this) {
                    // ORs rather than assigns, so other bits stay set: a MODE_NONE change on the
                    // marker sheet turns a word of 0x8 into 0xA.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onOwnerListChanged(com.syvazo.carego.module_main.databinding.DashboardOwnerListBinding ViewModel, int fieldId) {
        if (fieldId == com.syvazo.carego.module_main.ViewModes.MODE_NONE) {
            synchronized(this) {
                    // Bit 0x4 is the same bit invalidateAll used in the other item bindings, but
                    // here it only means the owner list child changed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing before the children run means any bit ORed in during their binding survives
            // this pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings, in the order owner, device, then
        // detail.
        executeBindingsOn(ownerPanel);
        executeBindingsOn(devicePanel);
        executeBindingsOn(detailPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceList
        flag 1 (0x2L): markerDetail
        flag 2 (0x4L): ownerList
        flag 3 (0x8L): null
    flag mapping end*/
}
