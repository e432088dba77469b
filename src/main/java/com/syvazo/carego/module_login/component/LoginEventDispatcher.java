/*
 * Single shared registry that passes login events on to two listener lists. Result listeners are
 * called by dispatchStart and dispatchStop; state listeners are called by notifyState with an int.
 * Both lists are created once in the private constructor and are reached only through getInstance.
 */
package com.syvazo.carego.module_login.component;

import com.syvazo.carego.module_base.component.login.LoginResultListener;
import com.syvazo.carego.module_base.component.login.LoginStateListener;

import java.util.ArrayList;

public class LoginEventDispatcher {

    private static LoginEventDispatcher instance;

    private ArrayList<LoginResultListener> listeners;

    private ArrayList<LoginStateListener> stateListeners;

    private LoginEventDispatcher() {
        listeners = new ArrayList<>();
        stateListeners = new ArrayList<>();
    }

    public static LoginEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (LoginEventDispatcher.class) {
                if (instance == null) {
                    instance = new LoginEventDispatcher();
                }
            }
        }
        return instance;
    }

    public void addListener(LoginResultListener l) {
        // Adding a listener that is already present (by equals) is ignored, so it is called only
        // once per event.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void dispatchStart() {
        for (LoginResultListener l : listeners) {
            l.onLoginSuccess();
        }
    }

    public void dispatchStop() {
        for (LoginResultListener l : listeners) {
            l.onLoginFailure();
        }
    }

    public void addStateListener(LoginStateListener l) {
        if (!stateListeners.contains(l)) {
            stateListeners.add(l);
        }
    }

    public void removeStateListener(LoginStateListener l) {
        // Removing a listener that is not in the list does nothing.
        stateListeners.remove(l);
    }

    /**
     * Listeners are called in the order they were registered, on the caller's thread.
     */
    public void notifyState(int state) {
        for (LoginStateListener l : stateListeners) {
            l.onStateChanged(state);
        }
    }
}
