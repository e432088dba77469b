package com.syvazo.carego.module_base.utils;

import com.syvazo.common.util.KvStorage;

/**
 * Stored records, kept in KvStorage.
 */
public class DBUtil {
    public static void remove(String key) {
        KvStorage.remove(key);
    }
}
