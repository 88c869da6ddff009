package com.didi.speechsynthesizer.config;

/**
 * Stands in for the speech synthesizer SDK's asset names of its voice models.
 */
public final class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "tts/speech_model.dat";
    public static final String TTS_TEXT_MODLE = "tts/text_model.dat";

    private SpeechConstants() {
    }
}
