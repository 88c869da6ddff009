// Stand-in for the maker's foundation HTTP RPC library: the method is sent as an HTTP GET (no body).
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Get {
    String[] headers() default {};
}
