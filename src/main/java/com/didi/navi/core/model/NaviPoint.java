package com.didi.navi.core.model;

/** A guidance voice item as the engine hands it over: voice name, text, level, kind and target kind. */
public class NaviPoint {
    public String contentProviderAuthority;
    public String orignal;
    public int width;
    public int height;
    public int length;
}
