/*
 * Maps this module's layout resource ids to their binding classes for the AndroidX data binding
 * runtime. A layout id is first turned into a small local code through a sparse table. The root
 * view's tag is then checked against the expected tag string before the matching binding is built.
 * Reverse lookups go from a tag string to a layout id and from a binding variable id to its name,
 * each through a static table. Ids and tags not listed here give null or 0, and three further
 * mappers are named as dependencies.
 */
package com.syvazo.carego.module_device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_device.databinding.DeviceActivityAddDeviceBindingImpl;
import com.syvazo.carego.module_device.databinding.DeviceAddDeviceSetNameBindingImpl;
import com.syvazo.carego.module_device.databinding.DeviceDialogDeviceIsBindBindingImpl;
import com.syvazo.carego.module_device.databinding.DeviceFragmentAddDeviceBindingImpl;
import com.syvazo.carego.module_device.databinding.DeviceFragmentAddDeviceTipBindingImpl;
import com.syvazo.carego.module_device.databinding.DeviceFragmentScanDeviceBindingImpl;
import com.syvazo.carego.module_device.databinding.DeviceItemScanDeviceResultBindingImpl;
import com.syvazo.carego.module_device.databinding.DeviceScanNoDeviceTipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. That lets 0
     * mean a layout not listed here in both getDataBinder overloads.
     */
    private static final int LAYOUT_DEVICEACTIVITYADDDEVICE = 1;

    private static final int LAYOUT_DEVICEADDDEVICESETNAME = 2;

    private static final int LAYOUT_DEVICEDIALOGDEVICEISBIND = 3;

    private static final int LAYOUT_DEVICEFRAGMENTADDDEVICE = 4;

    private static final int LAYOUT_DEVICEFRAGMENTADDDEVICETIP = 5;

    private static final int LAYOUT_DEVICEFRAGMENTSCANDEVICE = 6;

    private static final int LAYOUT_DEVICEITEMSCANDEVICERESULT = 7;

    private static final int LAYOUT_DEVICESCANNODEVICETIP = 8;

    /**
     * The capacity of 8 matches the eight layouts registered below. Keys are R.layout ids and
     * values are the local codes above.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_activity_add_device, LAYOUT_DEVICEACTIVITYADDDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_add_device_set_name, LAYOUT_DEVICEADDDEVICESETNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_dialog_device_is_bind, LAYOUT_DEVICEDIALOGDEVICEISBIND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment_add_device, LAYOUT_DEVICEFRAGMENTADDDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment_add_device_tip, LAYOUT_DEVICEFRAGMENTADDDEVICETIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment_scan_device, LAYOUT_DEVICEFRAGMENTSCANDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_item_scan_device_result, LAYOUT_DEVICEITEMSCANDEVICERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_scan_no_device_tip, LAYOUT_DEVICESCANNODEVICETIP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.device_fragment_scan_device gives 6, which the switch turns into
        // DeviceFragmentScanDeviceBindingImpl. An unlisted id gives 0, and the method falls
        // through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a listed layout, a root with no tag is an error and throws a RuntimeException
            // instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DEVICEACTIVITYADDDEVICE: {
                    // The tag must equal this exact string, layout path plus the _0 suffix. Any
                    // other value throws IllegalArgumentException with the received tag in the
                    // message.
                    if ("layout/device_activity_add_device_0".equals(tag)) {
                        return new DeviceActivityAddDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_activity_add_device is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICEADDDEVICESETNAME: {
                    if ("layout/device_add_device_set_name_0".equals(tag)) {
                        return new DeviceAddDeviceSetNameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_add_device_set_name is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICEDIALOGDEVICEISBIND: {
                    if ("layout/device_dialog_device_is_bind_0".equals(tag)) {
                        return new DeviceDialogDeviceIsBindBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_dialog_device_is_bind is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICEFRAGMENTADDDEVICE: {
                    if ("layout/device_fragment_add_device_0".equals(tag)) {
                        return new DeviceFragmentAddDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_fragment_add_device is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICEFRAGMENTADDDEVICETIP: {
                    if ("layout/device_fragment_add_device_tip_0".equals(tag)) {
                        return new DeviceFragmentAddDeviceTipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_fragment_add_device_tip is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICEFRAGMENTSCANDEVICE: {
                    if ("layout/device_fragment_scan_device_0".equals(tag)) {
                        return new DeviceFragmentScanDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_fragment_scan_device is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICEITEMSCANDEVICERESULT: {
                    if ("layout/device_item_scan_device_result_0".equals(tag)) {
                        return new DeviceItemScanDeviceResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_item_scan_device_result is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICESCANNODEVICETIP: {
                    if ("layout/device_scan_no_device_tip_0".equals(tag)) {
                        return new DeviceScanNoDeviceTipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_scan_no_device_tip is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for unlisted layout ids, because every code from 1 to 8 either returns a
        // binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This is the multi-root overload. A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. A listed layout with no tag still throws, but
            // no layout here builds a binding on this path, so it always ends in null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value an unknown tag gets.
        if (tag == null) {
            return 0;
        }
        // These keys are the same strings getDataBinder compares tags against, so both directions
        // agree for each layout. The value is the R.layout id, not the local code.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id other than 0 to 3, since SparseArray.get yields null for a
        // missing key.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on every call. Its capacity of 3 matches the three mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.syvazo.carego.module_base.DataBinderMapperImpl());
        result.add(new com.syvazo.common.DataBinderMapperImpl());
        return result;
    }

    /**
     * Placing the table in a nested class means it is only built when convertBrIdToString first
     * reads sKeys.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "itemClick");
            sKeys.put(2, "model");
            sKeys.put(3, "childClick");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Also a nested holder, so the map is built on the first getLayoutId call with a non-null
         * tag. It holds the inverse of the tag checks in getDataBinder.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            sKeys.put("layout/device_activity_add_device_0", R.layout.device_activity_add_device);
            sKeys.put("layout/device_add_device_set_name_0", R.layout.device_add_device_set_name);
            sKeys.put("layout/device_dialog_device_is_bind_0", R.layout.device_dialog_device_is_bind);
            sKeys.put("layout/device_fragment_add_device_0", R.layout.device_fragment_add_device);
            sKeys.put("layout/device_fragment_add_device_tip_0", R.layout.device_fragment_add_device_tip);
            sKeys.put("layout/device_fragment_scan_device_0", R.layout.device_fragment_scan_device);
            sKeys.put("layout/device_item_scan_device_result_0", R.layout.device_item_scan_device_result);
            sKeys.put("layout/device_scan_no_device_tip_0", R.layout.device_scan_no_device_tip);
        }
    }
}
