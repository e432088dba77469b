package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs UserSettingsClickListener's click body; the state holds the listener, view
 * and join point in that order.
 */
public class UserSettingsClickClosure extends AroundClosure {
    public UserSettingsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state_ = this.state;
        UserSettingsClickListener.handleClick((UserSettingsClickListener) state_[0], (View) state_[1], (JoinPoint) state_[2]);
        return null;
    }
}
