package com.didi.hawiinav.core;

/** The engine's via-point mode: 0 passes pass points automatically, any other value manually. */
public class NavModeFlags {
    public static int mode;
}
