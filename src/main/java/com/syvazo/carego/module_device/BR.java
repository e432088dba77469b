package com.syvazo.carego.module_device;

/**
 * Binding variable ids of module_device, in the app's id space: _all (0) is the id of a change
 * to every field, and clickListener is the item click variable that adapters set as onClick.
 */
public class BR {
    public static final int _all = 0;
    public static final int clickListener = 1;
}
