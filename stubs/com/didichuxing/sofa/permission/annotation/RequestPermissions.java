package com.didichuxing.sofa.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the sofa permission SDK annotation of this name.
 * Marks an activity whose permission results PermissionHelper hands to its @OnPermissionGranted and
 * @OnPermissionDenied methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequestPermissions {
}
