// Stand-in for the maker's foundation RPC library: connection timeouts in milliseconds (0 keeps the default).
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Timeout {
    long connectTimeout() default 0;

    long readTimeout() default 0;

    long writeTimeout() default 0;
}
