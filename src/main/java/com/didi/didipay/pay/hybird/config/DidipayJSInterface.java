package com.didi.didipay.pay.hybird.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JS Bridge 方法的暴露注解，
 * 新的插件使用JS Bridge的方法均使用该注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( ElementType.METHOD )
public @interface DidipayJSInterface {

    // 供外部直接调用方法的合集
    String[] value();

}
