/*
 * Speaks the text of a PlayData through the speech synthesizer, then hands control back to the
 * chain through IPlayNext. init must run first to create and configure the synthesizer; until
 * then, play simply skips the item. DiDiSynthesizerListener feeds engine events back into
 * onSpeechStarted and onPlayFinished, which keep status and playing in step. Nonzero engine result
 * codes from play, pause and resume are shown as toasts on the main thread.
 */
package com.didi.tts.engine.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didi.tts.Logger;
import com.didi.tts.PlayData;
import com.didi.tts.engine.IAudio;
import com.didi.tts.engine.IPlayNext;

public class DiDiAudioImp implements IAudio {
    /**
     * SofaAudioEngine also sets status from outside, while playing changes only in onSpeechStarted
     * and onPlayFinished.
     */
    private IAudio.TtsStatus status = IAudio.TtsStatus.IDLE;
    private boolean paused = false;
    private boolean playing = false;
    private SpeechSynthesizer synthesizer;
    private IPlayNext playNextListener;
    private Context context;
    private DiDiSynthesizerListener synthesizerListener;
    /**
     * Bound to the main looper so that toasts can be shown from whatever thread reports a result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public DiDiAudioImp(IPlayNext playNextListener, Context context) {
        this.playNextListener = playNextListener;
        this.context = context;
        synthesizerListener = new DiDiSynthesizerListener(this, context);
    }

    @Override
    public void setStatus(TtsStatus status) {
        this.status = status;
    }

    @Override
    public TtsStatus getStatus() {
        return status;
    }

    @Override
    public void play(PlayData playData) {
        // Returns without starting speech and moves the chain on to the next item.
        if (playData == null || TextUtils.isEmpty(playData.data)) {
            onPlayFinished();
            return;
        }
        paused = false;
        if (synthesizer != null) {
            // Starts speaking with this object's listener attached, so the item's start and finish
            // events reach this class.
            int result = synthesizer.synthesizeAndSpeak(playData.data, true, synthesizerListener);
            Logger.DEFAULT_LOGGER.log("tts", "play:start " + result);
            showErrorToast(result);
            // A nonzero result is treated as a failed start and the chain is advanced here, so it
            // does not wait on a finish event.
            if (result != 0) {
                onPlayFinished();
            }
        } else {
            // There is no synthesizer yet because init was not called, so the item is skipped.
            onPlayFinished();
        }
    }

    @Override
    public void stop() {
        // Clearing paused keeps a later resumeSpeaking from resuming a cancelled utterance.
        paused = false;
        setStatus(TtsStatus.IDLE);
        if (synthesizer != null) {
            synthesizer.cancel();
        }
    }

    @Override
    public void release() {
        paused = false;
        setStatus(TtsStatus.IDLE);
        if (synthesizer != null) {
            synthesizer.cancel();
            synthesizer.releaseSynthesizer();
        }
    }

    @Override
    public void pause() {
        // Set before the engine call, so resumeSpeaking will try resume even if pause returned an
        // error.
        paused = true;
        if (synthesizer != null) {
            int result = synthesizer.pause();
            showErrorToast(result);
        }
    }

    @Override
    public void resumeSpeaking() {
        // Resumes only after a pause call; otherwise it just clears the flag.
        if (paused) {
            int result = synthesizer.resume();
            showErrorToast(result);
        }
        paused = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void init() {
        // Parameters, including the speech and text model files read from assets, are set before
        // initEngine runs.
        synthesizer = SpeechSynthesizer.newInstance(1, context, null);
        synthesizer.setParam("vol", "155");
        synthesizer.setParam("spd", "125");
        synthesizer.setParam(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE, Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE));
        synthesizer.setParam(SpeechSynthesizer.TTS_TEXT_MODEL_FILE, Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE));
        synthesizer.initEngine();
    }

    /**
     * Called from onSpeechFinish, and from play when nothing is spoken. It clears the state
     * first, then advances the chain through playNextListener.
     */
    void onPlayFinished() {
        playing = false;
        status = TtsStatus.IDLE;
        if (playNextListener != null) {
            playNextListener.playNext();
        }
    }

    /**
     * Called from DiDiSynthesizerListener.onSpeechStart once audio actually begins.
     */
    void onSpeechStarted() {
        status = TtsStatus.PLAY;
        playing = true;
    }

    /**
     * Zero means success and shows nothing. Codes without a message below, or a null context, also
     * show nothing.
     */
    private void showErrorToast(int result) {
        if (result != 0) {
            String message = null;
            switch (result) {
                case IAudio.SYNTHESIZER_AUTHENTICATION_FAILS:
                    message = "包名错误";
                    break;

                case IAudio.SYNTHESIZER_ERROR_INIT_PARAM:
                    message = "初始化参数错误";
                    break;

                case IAudio.SYNTHESIZER_ERROR_UNINITIALIZED:
                    message = "合成器尚未初始化";
                    break;

                case IAudio.SYNTHESIZER_ERROR_BUSY:
                    message = "合成引擎忙";
                    break;

                case IAudio.SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR:
                    message = "文本为空";
                    break;

                case IAudio.SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR:
                    message = "文本过长";
                    break;


                case IAudio.SYNTHESIZER_ERROR_PLAYER_NOT_STARTED:
                    message = "播放器未开始播放";
                    break;

                case IAudio.SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING:
                    message = "不能暂停";
                    break;

                case IAudio.SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED:
                    message = "不能继续";
                    break;
                case IAudio.PARAM_KEY_INVALID:
                    message = "参数键无效";
                    break;
                case IAudio.PARAM_VALUE_INVALID:
                    message = "参数值无效";
                    break;
                default:
            }
            if (!TextUtils.isEmpty(message) && context != null) {
                final String message1 = message;
                // Toasts are posted to the main thread because the result can come back on any
                // caller thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "" + message1, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

}
