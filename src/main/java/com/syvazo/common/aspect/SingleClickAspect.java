package com.syvazo.common.aspect;

import android.view.View;

import com.syvazo.common.R;
import com.syvazo.common.util.Logger;

import java.util.Calendar;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SingleClickAspect {
    /**
     * Static and shared by every annotated method, so each call overwrites it. A call without the
     * annotation keeps the previous value.
     */
    private static long MIN_CLICK_DELAY;

    /**
     * The last accepted click time is stored in the view's tag under this key, its own, as data
     * binding keeps a layout's binding in its root's tag under R.id.dataBinding.
     */
    private static final int TAG_TIME = R.id.single_click_time;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * The woven click listeners reach the aspect through this (what ajc generates for an aspect).
     */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(@com.syvazo.common.aspect.SingleClick * *(..))")
    public void methodAnnotated() {
    }


    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) {
        Logger.debug("SingleClickAspect", "aroundJoinPoint: ");
        boolean isViewType = false;
        SingleClick singleClick = AspectJUtil.getMethodAnnotation(joinPoint, SingleClick.class);
        if (singleClick != null) {
            MIN_CLICK_DELAY = singleClick.duration();
        }
        Object[] objs = joinPoint.getArgs();
        if (objs != null && objs.length > 0) {
            // Only the first View argument is checked, so proceed runs at most once per call.
            for (Object arg : objs) {
                if (arg != null && arg instanceof View) {
                    View viewArg = (View) arg;
                    isViewType = true;
                    long lastClickTime = viewArg.getTag(TAG_TIME) == null ? 0 : (long) viewArg.getTag(TAG_TIME);
                    long currentTime = Calendar.getInstance().getTimeInMillis();

                    // Strictly greater than the delay. For example, with 1000 ms and the last
                    // click at 5000, a click at 5800 is dropped and a click at 6001 runs.
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY) {
                        viewArg.setTag(TAG_TIME, currentTime);
                        // The woven onClick callers declare no checked exception.
                        try {
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                        }
                    }
                    break;
                }
            }
        }
        // Throws even when the click was dropped for being too soon if no argument is a View.
        if (!isViewType) {
            throw new IllegalArgumentException("SingleClickAspect:使用注解(@SingleClick)的方法必须包含一个View类型的参数!");
        }
    }

}
