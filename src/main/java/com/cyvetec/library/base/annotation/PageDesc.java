/*
 * Element-free marker for types, retained at runtime so reflection can detect it.
 */
package com.cyvetec.library.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageDesc {
}
