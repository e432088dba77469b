/*
 * Declares an aspect with no pointcuts or advice, so it alters no code.
 */
package com.syvazo.common.aspect;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LoginRequireAspect {
}
