/*
 * Closure that SingleClickAspect can run for the next button: run ignores its args and passes the
 * stored listener, view and join point to NextClickListener.hideKeyboardAndNext.
 */
package com.syvazo.carego.module_login.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KeyboardNextClosure extends AroundClosure {
    public KeyboardNextClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NextClickListener.hideKeyboardAndNext((NextClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
