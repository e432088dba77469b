/*
 * Around-advice closure. run takes the listener, the clicked view and the JoinPoint from state
 * slots 0 to 2, passes them to StopAlarmClickListener.handleClick, and returns null.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StopAlarmClickClosure extends AroundClosure {
  public StopAlarmClickClosure(Object[] state) { super(state); }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    StopAlarmClickListener.handleClick((StopAlarmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
