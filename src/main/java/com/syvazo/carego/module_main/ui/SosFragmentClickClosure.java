package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the wrapped click body from state alone, ignoring args: listener, view, join point.
 */
public class SosFragmentClickClosure extends AroundClosure {
  public SosFragmentClickClosure(Object[] state) { super(state); }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The listener, an anonymous class now, holds the click body in onClick.
    ((View.OnClickListener) state[0]).onClick((View) state[1]);
    return null;
  }
}
