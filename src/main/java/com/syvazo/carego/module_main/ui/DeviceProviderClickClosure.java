package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs DeviceProviderClickListener's openDeviceProvider; the state holds the
 * listener, view and join point in that order.
 */
public class DeviceProviderClickClosure extends AroundClosure {
    public DeviceProviderClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state_ = this.state;
        DeviceProviderClickListener.openDeviceProvider((DeviceProviderClickListener) state_[0], (View) state_[1], (JoinPoint) state_[2]);
        return null;
    }
}
