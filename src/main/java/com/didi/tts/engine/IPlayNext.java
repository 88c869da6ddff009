/*
 * Callback that a player calls when its current item ends or fails.
 */
package com.didi.tts.engine;

public interface IPlayNext {
    void playNext();
}
