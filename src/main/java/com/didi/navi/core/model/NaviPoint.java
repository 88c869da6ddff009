package com.didi.navi.core.model;

/** A guidance voice item as the engine hands it over: voice name, text, level, kind and target kind. */
public class NaviPoint {
    public String ttsName;
    public String text;
    public int level;
    public int kind;
    public int targetKind;
}
