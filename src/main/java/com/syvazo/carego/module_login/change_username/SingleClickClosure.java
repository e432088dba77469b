/*
 * Closure passed to SingleClickAspect; its run method unpacks the listener, view and join point
 * and calls SubmitUsernameClickListener.handleClick.
 */
package com.syvazo.carego.module_login.change_username;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleClickClosure extends AroundClosure {

    public SingleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // These indexes must match the array order built in SubmitUsernameClickListener.onClick.
        SubmitUsernameClickListener.handleClick((SubmitUsernameClickListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
