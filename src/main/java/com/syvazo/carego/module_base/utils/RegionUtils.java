/*
 * Reads CommonConstants.primaryFlag: 1 means the primary region and 0 means not primary. Any other
 * value makes both methods return false.
 */
package com.syvazo.carego.module_base.utils;

import com.syvazo.carego.module_base.CommonConstants;

public class RegionUtils {

    public static boolean isPrimaryRegion() {
        return CommonConstants.primaryFlag.intValue() == 1;
    }

    public static boolean isNotPrimaryRegion() {
        return CommonConstants.primaryFlag.intValue() == 0;
    }
}
