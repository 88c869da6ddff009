package com.didi.map.outer.model;

/** The bounds a map's camera target is held within (the map options keep none). */
public final class CameraTargetBounds {
}
