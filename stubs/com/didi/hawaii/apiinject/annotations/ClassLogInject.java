package com.didi.hawaii.apiinject.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the build-time log-injection marker: it names the methods (by modifiers and a name
 * pattern) a build tool would wrap with log lines. No tool runs here; the classes log explicitly.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ClassLogInject {
    int methodModifiers();

    String methodReg();
}
