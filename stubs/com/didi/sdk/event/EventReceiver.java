// Stand-in for the common SDK's event annotation (com.didi.sdk.event): marks the method that takes a store's
// DefaultEvent.
package com.didi.sdk.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventReceiver {
}
