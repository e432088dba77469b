/*
 * A two-outcome callback for a permission request; being Serializable lets it be stored in a
 * Bundle.
 */
package com.syvazo.carego.module_base.permission;

import java.io.Serializable;

/**
 * 权限请求回调
 */
public interface OnPermissonRequestCallback extends Serializable {
    void onGranted();
    void onDenied();
}
