/*
 * Runtime-retained class annotation pairing an integer viewType with a HolderContract class, plus
 * an optional tag that defaults to empty; ModuleSpec and PageSpec list these in items.
 */
package com.didi.soda.marker.annotation;

import com.didi.soda.marker.HolderContract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Desc: 描述 viewType 与 holder 之间的映射关系
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemSpec {

    int viewType();//为了从model 到 binderholder找到对应关系

    Class<? extends HolderContract> type();

    String tag() default "";
}
