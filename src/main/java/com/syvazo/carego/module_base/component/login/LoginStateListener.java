/*
 * Single-method callback that receives a login state change as an int type.
 */
package com.syvazo.carego.module_base.component.login;

public interface LoginStateListener {
    void onStateChanged(int type);
}
