/*
 * Carries a title click from SingleClickAspect back to
 * ChangeMethodClickListener.handleClickAspect. It unpacks the listener, the view and the JoinPoint
 * that onClick packed into the state array, in that order.
 */
package com.syvazo.carego.module_login.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangeMethodClickClosure extends AroundClosure {
    public ChangeMethodClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored and everything comes from state, so these indexes must match the array
        // built in ChangeMethodClickListener.onClick.
        Object[] state = (Object[]) this.state;
        ChangeMethodClickListener.handleClickAspect((ChangeMethodClickListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
