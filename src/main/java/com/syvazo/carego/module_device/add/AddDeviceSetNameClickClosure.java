package com.syvazo.carego.module_device.add;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure that runs the original click body of the set-name listener
public class AddDeviceSetNameClickClosure extends AroundClosure {
    public AddDeviceSetNameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold, in this order, the listener instance, the clicked View and the
        // JoinPoint, or the casts fail.
        SetNameClickListener.onClickAdvice((SetNameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
