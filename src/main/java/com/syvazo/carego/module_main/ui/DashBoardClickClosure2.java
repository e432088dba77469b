package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs DashBoardFragment$2's openDeviceProvider; the state holds the
 * listener, view and join point in that order.
 */
public class DashBoardClickClosure2 extends AroundClosure {
    public DashBoardClickClosure2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state_ = this.state;
        DashBoardFragment$2.openDeviceProvider((DashBoardFragment$2) state_[0], (View) state_[1], (JoinPoint) state_[2]);
        return null;
    }
}
