/*
 * AspectJ around-closure. state holds the array passed to the constructor, and run calls
 * CameraModule.selectPhotoAdvice with state[0] as the CameraModule and state[1] as the join point.
 * run ignores its own arguments and returns null.
 */
package com.syvazo.carego.module_base.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectPhotoClosure extends AroundClosure {
    public SelectPhotoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CameraModule.selectPhotoAdvice((CameraModule) state[0], (JoinPoint) state[1]);
        return null;
    }
}
