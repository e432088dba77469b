/*
 * Forwards removal of a key to the shared KvStorage store.
 */
package com.syvazo.carego.module_base.utils;

import com.syvazo.common.util.KvStorage;

public class KvStorageHelper {

	public static void remove(String key){
		KvStorage.remove(key);
	}
}
