/*
 * A text-to-speech contract that adds engine-type initialization, per-item stop, logger injection
 * and queue clearing to IAudio.
 */
package com.didi.tts;

import android.content.Context;

import com.didi.tts.engine.IAudio;

public interface TTS extends IAudio {

    void init(Context context, int engineType);

    /**
     * 停止当前的任务，并将其从队列中去掉
     */
    void stopTts(PlayData data);

    void logger(Logger logger);

    void clear();
}
