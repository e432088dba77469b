/*
 * Reads an annotation from the method behind an AspectJ join point, so the aspects can use its
 * attributes.
 */
package com.syvazo.common.aspect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class AspectJUtil {

    public static <T extends Annotation> T getMethodAnnotation(JoinPoint joinPoint, Class<T> annoClass) {

        // The cast assumes a method join point, since constructor join points carry a different
        // signature type.
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();

        return method.getAnnotation(annoClass);
    }
}
