package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the title left icon click body. state holds the listener, the view and the join point, in
 * that order.
 */
public class SuccessDialogCloseClickClosure extends AroundClosure {
    public SuccessDialogCloseClickClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The listener, an anonymous class now, holds the click body in onClick.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
