package com.didi.speechsynthesizer;

import com.didi.speechsynthesizer.publicutility.SpeechError;

/**
 * Stands in for the speech synthesizer SDK's callback interface.
 */
public interface SpeechSynthesizerListener {
    void onStartWorking(SpeechSynthesizer synthesizer);

    void onSpeechStart(SpeechSynthesizer synthesizer);

    void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean end);

    void onSpeechPause(SpeechSynthesizer synthesizer);

    void onSpeechResume(SpeechSynthesizer synthesizer);

    void onCancel(SpeechSynthesizer synthesizer);

    void onSynthesizeFinish(SpeechSynthesizer synthesizer);

    void onSpeechFinish(SpeechSynthesizer synthesizer);

    void onError(SpeechSynthesizer synthesizer, SpeechError error);
}
