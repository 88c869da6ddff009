/*
 * Runtime-retained marker annotation that can be placed only on types such as classes or
 * interfaces.
 */
package com.didi.soda.customer.repo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Injectable {
}
