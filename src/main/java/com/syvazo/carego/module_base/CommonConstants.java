package com.syvazo.carego.module_base;

public class CommonConstants {
    /**
     * Region of this build: 1 the primary (domestic) region, 0 the others.
     */
    public static Integer primaryFlag = 1;
}
