/*
 * AspectJ around closure for ImageDialogDeleteClickListener's click: its state array carries the
 * listener, the clicked View and the JoinPoint, and run hands them to deleteImage.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageDialogDeleteClosure extends AroundClosure {
    public ImageDialogDeleteClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices must match the order the creating listener packed them in; any other order
        // fails these casts with ClassCastException.
        ImageDialogDeleteClickListener.deleteImage((ImageDialogDeleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
