/*
 * An AspectJ around closure whose run ignores its arguments and calls
 * LocalScrollTitleBar.onAttachedWithEventBus with the title bar in state slot 0 and the join point
 * in slot 1, then returns null.
 */
package com.syvazo.carego.module_base.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocalScrollTitleBarAroundClosure extends AroundClosure {
   public LocalScrollTitleBarAroundClosure(Object[] closureState) {
      super(closureState);
   }

   @Override
   public Object run(Object[] args) {
      Object result = null;
      Object[] closureState = super.state;
      LocalScrollTitleBar.onAttachedWithEventBus((LocalScrollTitleBar) closureState[0], (JoinPoint) closureState[1]);
      return result;
   }
}
