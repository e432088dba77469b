/*
 * Holds the values captured by UserSeviceAgreementCloseClickListener.onClick so SingleClickAspect
 * can resume that click as an AspectJ around closure, which then calls dismissDialog.
 */
package com.syvazo.carego.module_login.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserSeviceAgreementClickClosure extends AroundClosure {
    public UserSeviceAgreementClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the order onClick fills the array in: listener, view, then join
        // point.
        UserSeviceAgreementCloseClickListener.dismissDialog((UserSeviceAgreementCloseClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
