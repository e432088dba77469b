package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs DashBoardFragment$25's click body; the state holds the listener, view
 * and join point in that order.
 */
public class DashBoardClickClosure25 extends AroundClosure {
    public DashBoardClickClosure25(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state_ = this.state;
        DashBoardFragment$25.handleClick((DashBoardFragment$25) state_[0], (View) state_[1], (JoinPoint) state_[2]);
        return null;
    }
}
