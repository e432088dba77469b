/*
 * Exposes two int aliases, unboxed from the Integer constants in Flags.
 */
package com.syvazo.carego.module_main;

/**
 * @see Flags
 */
public class FlagAliases {
    public static final int PRIMARY_FLAG = Flags.FLAG_DEFAULT;
    public static final int SECONDARY_FLAG = Flags.FLAG_ON;
}
