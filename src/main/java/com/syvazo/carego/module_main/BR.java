package com.syvazo.carego.module_main;

/**
 * Binding variable ids of module_main, numbered as DataBinderMapperImpl's BR table. An item's
 * click listener shares the id of itemClick and its child-click (action) listener that of
 * childClick, so adapters setting those ids reach them.
 */
public class BR {
    public static final int _all = 0;
    public static final int itemClick = 1;
    public static final int clickListener = 1;
    public static final int model = 2;
    public static final int childClick = 3;
    public static final int actionClickListener = 3;
}
