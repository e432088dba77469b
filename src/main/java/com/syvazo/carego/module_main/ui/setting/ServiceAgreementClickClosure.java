/*
 * Around-advice closure. run reads the listener, clicked view and JoinPoint from state slots 0 to
 * 2, passes them to ServiceAgreementClickListener.handlePasswordSettingClick, and returns null.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServiceAgreementClickClosure extends AroundClosure {
  public ServiceAgreementClickClosure(Object[] state) { super(state); }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ServiceAgreementClickListener.handlePasswordSettingClick((ServiceAgreementClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
