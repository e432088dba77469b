package com.syvazo.carego.module_main.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the wrapped click body from state alone, ignoring args: listener, view, join point.
 */
public class PlaySoundClickClosure extends AroundClosure {
  public PlaySoundClickClosure(Object[] state) { super(state); }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PlaySoundLayout$1.onClickBody((PlaySoundLayout$1) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
