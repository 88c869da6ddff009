package com.didi.soda.marker.annotation;

import com.didi.soda.marker.BinderContract;
import com.didi.soda.marker.LegacyContract;
import com.didi.soda.marker.ModelContract;
import com.didi.soda.marker.NoOpComponent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 组件标识，如果是默认组件可以不用指定holderType或者binderType
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentSpec {

    /**
     * Legacy binder类型
     */
    @Deprecated
    Class<? extends LegacyContract>[] legacyTypes() default {};

    /**
     * binder类型 必须继承BinderContract类
     */
    Class<? extends BinderContract> binderType() default NoOpComponent.class;

    /**
     * holder类型 必须继承ModelContract类
     */
    Class<? extends ModelContract> holderType() default NoOpComponent.class;

}
