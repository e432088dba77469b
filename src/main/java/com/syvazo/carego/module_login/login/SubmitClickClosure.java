/*
 * Lets SingleClickAspect run a submit click. run unpacks the listener, the view and the JoinPoint
 * from state and calls SubmitClickListener.handleClickAspect, ignoring args and returning null.
 */
package com.syvazo.carego.module_login.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitClickClosure extends AroundClosure {
    public SubmitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;

        SubmitClickListener.handleClickAspect((SubmitClickListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
