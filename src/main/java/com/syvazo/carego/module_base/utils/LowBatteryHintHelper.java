package com.syvazo.carego.module_base.utils;

import com.syvazo.common.util.KvStorage;

/**
 * The "low battery hint shown" marks, kept in KvStorage under their keys.
 */
public class LowBatteryHintHelper {
    public static void removeHintKey(String key) {
        KvStorage.remove(key);
    }
}
