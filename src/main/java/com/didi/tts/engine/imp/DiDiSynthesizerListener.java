/*
 * Adapts synthesizer engine callbacks to DiDiAudioImp. Speech start marks it playing, speech
 * finish moves the chain on, and errors show a toast with the error code; other events are
 * ignored.
 */
package com.didi.tts.engine.imp;

import android.content.Context;
import android.widget.Toast;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.tts.Logger;

class DiDiSynthesizerListener implements SpeechSynthesizerListener{
    private final static String TAG = "tts_listener";
    private DiDiAudioImp audio;
    private Context context;

    DiDiSynthesizerListener(DiDiAudioImp audio, Context context) {
        this.audio = audio;
        this.context = context;
    }


    @Override
    public void onStartWorking(SpeechSynthesizer speechSynthesizer) {
    }

    @Override
    public void onSpeechStart(SpeechSynthesizer speechSynthesizer) {
        // Sets status to PLAY so that SofaAudioEngine.stop will cancel this utterance.
        audio.onSpeechStarted();
    }

    @Override
    public void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] bytes, boolean b) {
    }

    @Override
    public void onSpeechPause(SpeechSynthesizer speechSynthesizer) {
    }

    @Override
    public void onSpeechResume(SpeechSynthesizer speechSynthesizer) {
    }

    @Override
    public void onCancel(SpeechSynthesizer speechSynthesizer) {
    }

    @Override
    public void onSynthesizeFinish(SpeechSynthesizer speechSynthesizer) {
    }

    @Override
    public void onSpeechFinish(SpeechSynthesizer speechSynthesizer) {
        // This is the only event here that advances the chain.
        audio.onPlayFinished();
    }

    @Override
    public void onError(SpeechSynthesizer speechSynthesizer, SpeechError speechError) {
        Logger.DEFAULT_LOGGER.log(TAG, "onCompleted:start ");
        // Only shows a toast and does not call onPlayFinished, so the chain moves on only if a
        // finish event follows.
        if(speechError != null) {
            Toast.makeText(context, "tts 播放失败" + speechError.code, Toast.LENGTH_SHORT).show();
        }
        Logger.DEFAULT_LOGGER.log(TAG, "onCompleted:end ");
    }
}
