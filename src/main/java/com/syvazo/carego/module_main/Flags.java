/*
 * Holds two boxed Integer flag constants, both set to 1.
 */
package com.syvazo.carego.module_main;

public final class Flags {
    public static final Integer FLAG_ON = 1;
    public static final Integer FLAG_DEFAULT = 1;
}
