package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. Its state holds the target, clicked view and join point, which run passes
 * to the listener.
 */
public class AdvancedSettingClickClosure extends AroundClosure {
    public AdvancedSettingClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] obj) {
        Object[] args = this.state;
        // The listener, an anonymous class now, holds the click body in onClick.
        ((View.OnClickListener) args[0]).onClick((View) args[1]);
        return null;
    }
}
