package com.syvazo.carego.module_base.utils;

import com.syvazo.common.util.KvStorage;

/**
 * Cached values, kept in KvStorage.
 */
public class CacheUtils {
    public static void remove(String key) {
        KvStorage.remove(key);
    }
}
