package com.didi.sdk.logging;

/**
 * The header a logger writes before each line.
 */
public enum HeaderType {
    LONG
}
