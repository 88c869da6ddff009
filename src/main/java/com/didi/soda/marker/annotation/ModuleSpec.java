/*
 * Runtime-retained class annotation describing a module: its ItemSpec view-type mappings, holder
 * and binder classes, a title as text or string resource, a subtitle and a layout. Every element
 * has a default, so a bare annotation is valid.
 */
package com.didi.soda.marker.annotation;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.didi.soda.marker.BinderContract;
import com.didi.soda.marker.ModelContract;
import com.didi.soda.marker.NoOpComponent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleSpec {

    ItemSpec[] items() default {};

    /**
     * NoOpComponent implements both ModelContract and BinderContract, which lets it be the default
     * for both class elements.
     */
    Class<? extends ModelContract> holderType() default NoOpComponent.class;

    Class<? extends BinderContract> binderType() default NoOpComponent.class;

    String title() default "";

    @StringRes
    int titleRes() default 0;

    String subtitle() default "";

    @LayoutRes
    int layoutId() default 0;


}
