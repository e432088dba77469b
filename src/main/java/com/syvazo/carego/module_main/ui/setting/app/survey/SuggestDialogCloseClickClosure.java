/*
 * Runs the around-advice body for the suggestion dialog's close click by unpacking the listener,
 * view and join point that were captured when this closure was built.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuggestDialogCloseClickClosure extends AroundClosure {
    public SuggestDialogCloseClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array order is fixed: listener, clicked view, join point, each cast back
        // before the call.
        SuggestDialogCloseClickListener.handleCloseClick_aroundBody0((SuggestDialogCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
