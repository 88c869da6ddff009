// Stand-in for the maker's foundation HTTP RPC library: the method is sent as an HTTP POST.
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Post {
    /** Body type; "" lets the serializer decide. */
    String contentType() default "";

    /** Extra headers, each "Name: value". */
    String[] headers() default {};
}
