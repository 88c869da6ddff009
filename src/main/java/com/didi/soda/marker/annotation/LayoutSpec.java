/*
 * Runtime-retained class annotation carrying one layout resource id; it has no default, so every
 * use must set layoutId.
 */
package com.didi.soda.marker.annotation;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Desc: 设置layout
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LayoutSpec {

    @LayoutRes
    int layoutId();
}
