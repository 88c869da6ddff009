package com.didi.common.navigation.callback.navi;

/** Receives the navigation's voice prompts. */
public interface ITtsListener {
}
