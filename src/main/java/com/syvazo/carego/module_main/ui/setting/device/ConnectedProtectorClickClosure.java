package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. Its state holds the target, clicked view and join point, which run passes
 * to handleOnClick.
 */
public class ConnectedProtectorClickClosure extends AroundClosure {
    public ConnectedProtectorClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] obj) {
        Object[] args = this.state;
        ConnectedProtectorClickListener.onClick_aroundBody0((ConnectedProtectorClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
