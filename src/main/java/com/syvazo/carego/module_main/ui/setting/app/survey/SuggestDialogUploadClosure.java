/*
 * AspectJ around closure for SuggestDialogUploadClickListener: when the around advice proceeds,
 * run unpacks the listener, View and JoinPoint from its state array and calls the upload body.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SuggestDialogUploadClosure extends AroundClosure {
    public SuggestDialogUploadClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices follow the packing order in the listener's onClick; a mismatch fails the
        // casts.
        SuggestDialogUploadClickListener.handleUploadClick_aroundBody0((SuggestDialogUploadClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
