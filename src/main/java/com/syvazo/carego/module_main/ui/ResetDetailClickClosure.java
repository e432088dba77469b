package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs ResetDetailClickListener's click body; the state holds the listener, view
 * and join point in that order.
 */
public class ResetDetailClickClosure extends AroundClosure {
    public ResetDetailClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state_ = this.state;
        ResetDetailClickListener.handleClick((ResetDetailClickListener) state_[0], (View) state_[1], (JoinPoint) state_[2]);
        return null;
    }
}
