package com.syvazo.dinsaferpush.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks types, methods and enum constants that a shrinker must keep by name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface DontProguard {
}
