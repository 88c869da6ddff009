/*
 * Runtime-retained class annotation grouping ActionSpec entries with a layout resource id; items
 * defaults to empty and layoutId to 0.
 */
package com.didi.soda.marker.annotation;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ListSpec {

    ActionSpec[] items() default {};

    @LayoutRes
    int layoutId() default 0;

}
