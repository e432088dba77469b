package com.syvazo.carego.module_main.model.history;

/**
 * Around-advice closure: run ignores its argument and passes on the three stored state entries.
 */
public class ViewClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ViewClickClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HistoryMapFragment$1.a((HistoryMapFragment$1)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
