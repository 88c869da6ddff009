package com.didi.app.nova.skeleton;

/**
 * Marker of an object handed out by the {@link ServiceRegistry}.
 */
public interface Service {
}
