/*
 * Stand-in for the common SDK's MVP framework (com.didi.sdk.fastframe.view): marks an activity field that
 * BaseActivity keeps across recreation.
 */
package com.didi.sdk.fastframe.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SavedInstance {
}
