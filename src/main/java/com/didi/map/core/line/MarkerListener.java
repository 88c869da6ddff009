/*
 * Callback interface; Marker2.onTap passes the tapped marker itself as the tag.
 */
package com.didi.map.core.line;

public interface MarkerListener {
    void onEvent(Object tag);
}
