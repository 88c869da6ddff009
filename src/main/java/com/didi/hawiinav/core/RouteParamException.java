package com.didi.hawiinav.core;

/** A route request that cannot be built from its parameters. */
public class RouteParamException extends Exception {
}
