/*
 * Callback for the outcome of a login attempt, with one method for success and one for failure.
 */
package com.syvazo.carego.module_base.component.login;

public interface LoginResultListener {
    void onLoginSuccess();

    void onLoginFailure();
}
