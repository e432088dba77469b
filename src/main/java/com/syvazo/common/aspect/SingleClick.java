/*
 * Marks a click handler to drop repeat clicks within duration milliseconds, 1000 by default.
 * Runtime retention lets the aspect read the value.
 */
package com.syvazo.common.aspect;

import androidx.annotation.IntRange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    @IntRange(from = 0) long duration() default 1000L;
}
