/*
 * Closure that SingleClickAspect runs to go ahead with an avatar click: run ignores its argument
 * and passes the stored listener, view and join point to invokeOnClick.
 */
package com.syvazo.carego.module_login.signup;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignUpSetNameClickClosure extends AroundClosure {
    public SignUpSetNameClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AvatarClickListener.invokeOnClick((AvatarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
