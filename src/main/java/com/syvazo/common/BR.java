package com.syvazo.common;

/**
 * Binding variable ids, in the app's id space (the root DataBinderMapperImpl's table): onClick is
 * the variable listed there as itemClick, onItemChildClick the one listed as childClick.
 */
public class BR {
    public static final int _all = 0;
    public static final int onClick = 1;
    public static final int onItemChildClick = 2;
}
