package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs FocusNavigateClickListener's click body; the state holds the listener, view
 * and join point in that order.
 */
public class FocusNavigateClickClosure extends AroundClosure {
    public FocusNavigateClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state_ = this.state;
        FocusNavigateClickListener.handleClick((FocusNavigateClickListener) state_[0], (View) state_[1], (JoinPoint) state_[2]);
        return null;
    }
}
