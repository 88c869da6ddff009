package com.didi.app.nova.foundation.tts;

/**
 * The speech player service, registered by ServiceLauncher; it speaks through the SpeechEngine.
 */
public interface ITtsPlayer {
}
