/*
 * Times every method or constructor marked DebugTrace. The around advice takes the declaring
 * class's simple name and the member name, measures the proceed call with a stopwatch, and writes
 * one debug line through DebugLog. The result is passed back unchanged, and an exception from the
 * call skips the log line.
 */
package com.syvazo.common.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.Signature;

@Aspect
public class DebugTraceAspect {
    private static final String POINTCUT_METHOD =
            "execution(@com.syvazo.common.aspect.DebugTrace * *(..))";
    private static final String POINTCUT_CONSTRUCTOR =
            "execution(@com.syvazo.common.aspect.DebugTrace *.new(..))";

    @Pointcut(POINTCUT_METHOD)
    public void methodAnnotatedWithDebugTrace() {
    }

    /**
     * Constructor executions match only through the *.new form, so they need a pointcut separate
     * from the method pointcut.
     */
    @Pointcut(POINTCUT_CONSTRUCTOR)
    public void constructorAnnotatedDebugTrace() {
    }

    @Around("methodAnnotatedWithDebugTrace() || constructorAnnotatedDebugTrace()")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Signature signature = joinPoint.getSignature();
        String className = signature.getDeclaringType().getSimpleName();
        String methodName = signature.getName();

        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        Object result = joinPoint.proceed();
        stopWatch.stop();
        DebugLog.log(this.getClass().getSimpleName(), buildLogMessage(className, methodName, stopWatch.getTotalTimeMillis()));
        return result;
    }

    /**
     * For example, a 12 ms call to Foo.bar yields "duration --> Foo:bar --> [12ms]".
     */
    private static String buildLogMessage(String className, String methodName, long methodDuration) {
        StringBuilder message = new StringBuilder();
        message.append("duration --> ");
        message.append(className).append(":").append(methodName);
        message.append(" --> ");
        message.append("[").append(methodDuration).append("ms").append("]");
        return message.toString();
    }

}
