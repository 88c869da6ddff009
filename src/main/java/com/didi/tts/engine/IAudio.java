/*
 * Common contract for the two players that SofaAudioEngine drives: lifecycle calls, pause and
 * resume, and a PLAY/IDLE status that the engine reads to decide what stop must cancel.
 */
package com.didi.tts.engine;

import com.didi.tts.PlayData;

public interface IAudio {

    /**
     * Synthesizer result codes. DiDiAudioImp maps each one to a toast message, and zero means
     * success.
     */
    int SYNTHESIZER_AUTHENTICATION_FAILS = 2000;


    int SYNTHESIZER_ERROR_INIT_PARAM = 2001;
    int SYNTHESIZER_ERROR_UNINITIALIZED = 2002;
    int SYNTHESIZER_ERROR_BUSY = 2003;

    int SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR = 2004;
    int SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR = 2005;



    int SYNTHESIZER_ERROR_PLAYER_NOT_STARTED = 2006;
    int SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING = 2007;
    int SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED = 2008;
    int PARAM_KEY_INVALID = 2011;
    int PARAM_VALUE_INVALID = 2012;


    void init();

    void play(PlayData data);

    void stop();

    void release();

    void pause();
    void resumeSpeaking();
    boolean isPlaying();
    void setStatus(TtsStatus status);
    TtsStatus getStatus();

    enum TtsStatus {
        PLAY, IDLE;
    }
}
