/*
 * Closure that SingleClickAspect can run for the resend icon: run ignores its args and calls
 * ResendClickListener.triggerResend with the stored listener, view and join point.
 */
package com.syvazo.carego.module_login.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResendClosure extends AroundClosure {
    public ResendClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ResendClickListener.triggerResend((ResendClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
