package com.didi.map.core.base.impl;

/**
 * The view side of the camera.
 */
public class ViewController {
    public interface ViewListener {
    }
}
