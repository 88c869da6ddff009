package com.didi.map.outer.model;

/**
 * Drawing option for a stretch of a route line.
 */
public class RouteLineOption {
}
