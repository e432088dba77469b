package com.syvazo.common;

/**
 * Binding variable ids, in the app's id space (as the module mappers number them): onClick is the
 * variable they list as itemClick, onItemChildClick the one they list as childClick.
 */
public class BR {
    public static final int _all = 0;
    public static final int onClick = 1;
    public static final int onItemChildClick = 3;
}
