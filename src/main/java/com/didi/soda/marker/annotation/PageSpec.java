/*
 * Runtime-retained class annotation describing a page: ItemSpec mappings, a title as text or
 * string resource, a subtitle, a layout id and nested ActionSpec children. All elements are
 * optional, with empty or zero defaults.
 */
package com.didi.soda.marker.annotation;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageSpec {

    ItemSpec[] items() default {};

    String title() default "";

    @StringRes
    int titleRes() default 0;

    String subtitle() default "";

    @LayoutRes
    int layoutId() default 0;

    ActionSpec[] children() default {};

}
