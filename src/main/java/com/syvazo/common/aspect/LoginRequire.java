/*
 * Method marker for calls that need a login, kept only in class files for weaving.
 */
package com.syvazo.common.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface LoginRequire {
}
