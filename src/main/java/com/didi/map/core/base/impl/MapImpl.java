package com.didi.map.core.base.impl;

import com.didi.map.core.gl.MapJNICallback.IconImageInfo;

/**
 * Serves the icon images the engine asks for by name.
 */
public interface MapImpl {
    String ICON_PATH_PREFIX = "prefix_";

    IconImageInfo getPrefixedIconImage(String name);

    IconImageInfo getPrimaryIconImage(String name);

    IconImageInfo getSecondaryIconImage(String name);
}
