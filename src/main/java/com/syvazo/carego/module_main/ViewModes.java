/*
 * Defines three int mode constants with values zero, one and two.
 */
package com.syvazo.carego.module_main;

public class ViewModes {


    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
}
