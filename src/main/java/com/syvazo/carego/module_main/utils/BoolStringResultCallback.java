/*
 * Reports an outcome as success and cancel flags plus two strings.
 */
package com.syvazo.carego.module_main.utils;

public interface BoolStringResultCallback {
    void onResult(boolean isSuccess, boolean isCancel, String from, String errorMessage);
}
