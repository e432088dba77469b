/*
 * Delivers a single string result to the caller.
 */
package com.syvazo.carego.module_main.utils;

public interface StringResultCallback {
    void onResult(String result);
}
