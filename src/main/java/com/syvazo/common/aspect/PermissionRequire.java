/*
 * Marks a method to run only once the runtime permissions listed in systemPermission are granted.
 * It is retained at runtime for reflection.
 */
package com.syvazo.common.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequire {


    String[] systemPermission() default "";


}
