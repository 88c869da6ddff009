package com.didi.speechsynthesizer.publicutility;

/**
 * Stands in for the speech synthesizer SDK's error value.
 */
public class SpeechError {
    public int code;
    public String description;
}
