package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SurveySuggestDialog3Closure extends AroundClosure {
    public SurveySuggestDialog3Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the listener, the clicked view and the join point, in that order; the casts
        // depend on it.
        SurveySuggestDialog$3.handleCloseClick_aroundBody0((SurveySuggestDialog$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
