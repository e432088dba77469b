/*
 * Lets AspectJ around advice proceed with a stored click: run ignores its own argument and passes
 * the saved state to NavigateClickListener.onClickAround.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentClickAroundClosure extends AroundClosure {
    public FragmentClickAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is fixed as listener, view, join point, so the array given to the
        // constructor must match it or these casts fail.
        NavigateClickListener.onClickAround((NavigateClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
