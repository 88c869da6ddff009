/*
 * Runtime-retained class annotation naming an action and its ListContract model type; ListSpec and
 * PageSpec hold arrays of it.
 */
package com.didi.soda.marker.annotation;

import com.didi.soda.marker.ListContract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionSpec {
    Class<? extends ListContract> modelType();

    String name();

}
