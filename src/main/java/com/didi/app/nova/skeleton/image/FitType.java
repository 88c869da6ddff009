package com.didi.app.nova.skeleton.image;

/**
 * How a FitUri image is fitted; FIT_None loads the image as it is.
 */
public enum FitType {
    FIT_None
}
