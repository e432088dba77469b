/*
 * Runs each method marked with CatchException through around advice that prints and swallows any
 * Exception it throws, so the caller carries on. Errors and other non-Exception Throwables still
 * propagate.
 */
package com.syvazo.common.aspect;

import com.syvazo.common.util.Logger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class CacheExceptionAspect {

    @Pointcut("execution(@com.syvazo.common.aspect.CatchException * *(..))")
    public void methodAnnotated() {
    }


    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Logger.debug("CacheExceptionAspect", "aroundJoinPoint: ");

        CatchException catchException = AspectJUtil.getMethodAnnotation(joinPoint, CatchException.class);
        // The annotated method runs only inside this branch. The lookup can find the annotation
        // because CatchException is retained at runtime.
        if (catchException != null) {
            try {

                joinPoint.proceed();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
