package com.didi.hawiinav.outer.navigation;

/**
 * Stands in for the navigation SDK's navigation config: while enabled, the guidance engine's offers
 * to replace or switch the route are ignored.
 */
public class NavConfig {
    public boolean enabled;
}
