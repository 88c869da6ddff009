/*
 * Marker type letting TitleBar setLeft and setRight accept mixed item kinds.
 */
package com.didi.app.nova.skeleton.title;

public interface Attr {
}
