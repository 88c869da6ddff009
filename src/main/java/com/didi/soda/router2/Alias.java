/*
 * Annotation kept at runtime and placed on types, carrying a list of alias strings that is empty
 * by default.
 */
package com.didi.soda.router2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Alias {

    String[] values() default {};
}
