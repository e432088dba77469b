package com.syvazo.carego.module_main.model.history;

/**
 * Around-advice closure: run ignores its argument and passes on the three stored state entries.
 */
public class ViewClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ViewClickClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The listener, an anonymous class now, holds the click body in onClick.
        ((android.view.View.OnClickListener) state[0]).onClick((android.view.View) state[1]);
        return null;
    }
}
