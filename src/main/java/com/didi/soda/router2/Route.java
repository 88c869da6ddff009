/*
 * Annotation kept at runtime and placed on types, so it can be read by reflection; paths must be
 * given, while interceptors default to none.
 */
package com.didi.soda.router2;

import com.didi.soda.router.RouteGuard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由路径及其RouteGuard
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Route {

    String[] paths();

    Class<? extends RouteGuard>[] interceptors() default {};

}
