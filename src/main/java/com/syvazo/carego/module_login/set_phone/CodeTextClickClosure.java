/*
 * Lets SingleClickAspect continue an area-code text click: run ignores its argument array, unpacks
 * the state stored at construction and calls the listener's real click body.
 */
package com.syvazo.carego.module_login.set_phone;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CodeTextClickClosure extends AroundClosure {
 public CodeTextClickClosure(Object[] args){
  super(args);
 }
 @Override
 public Object run(Object[] args) {
  Object[] state = (Object[]) getState();
  AreaCodeTextClickListener.onClick_aroundBody0((AreaCodeTextClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
  return null;
 }
}
