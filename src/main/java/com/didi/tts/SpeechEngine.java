/*
 * A lazily created singleton that serves as the public text-to-speech entry point: it checks each
 * request and forwards it to a TtsPlaybackController that init creates. Before init the controller
 * is null, so requests are ignored and isPlaying returns false. A playback request must carry
 * non-empty text or a positive raw resource id.
 */
package com.didi.tts;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.tts.engine.IAudio;

public class SpeechEngine implements TTS{

    private static SpeechEngine instance;

    /**
     * Synchronized so that concurrent first calls create only one instance. Release clears the
     * instance, so the next call builds a new engine that needs init.
     */
    public static synchronized SpeechEngine getInstance(){
        if(instance == null){
            instance = new SpeechEngine();
        }
        return instance;
    }

    private TtsPlaybackController controller;

    private int engineType;

    private SpeechEngine(){
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void init(Context context, int engineType) {
        // Each call creates a new controller and replaces the previous one in this field.
        controller = new TtsPlaybackController();
        controller.init(context, engineType);
        this.engineType = engineType;
    }

    public boolean isDiDiAudio(){
        return engineType == 1;
    }

    @Override
    public void play(PlayData data) {
        // A request with empty text and a non-positive rawId, for example data "" and rawId 0, is
        // dropped without notice.
        if(data != null &&
                (!TextUtils.isEmpty(data.data) || data.rawId > 0) &&
                controller != null){
            controller.sendPlayData(data);
        }
    }

    @Override
    public void stopTts(PlayData data) {
        if(data!=null && (!TextUtils.isEmpty(data.data) || data.rawId > 0) &&
                controller!=null){
            controller.stopCurrent(data);
        }
    }

    @Override
    public void stop() {
        if(controller != null){
            controller.stop();
        }
    }

    public void playHighPriority(String msg, int rawId) {
        if((!TextUtils.isEmpty(msg) || rawId > 0) && controller != null){
            // Sent to the front of the handler's message queue with HIGH_PRIORITY set. The handler
            // compares that priority against the previous item's.
            controller.sendHighPriority(msg, rawId);
        }
    }

    @Override
    public void release() {
        if(controller != null){
            controller.release();
            // Cleared only when a controller exists, so a later getInstance returns a new engine
            // that must be initialized again.
            instance = null;
        }
    }

    @Override
    public void clear() {
        if(controller != null){
            // Stops the current item first, then empties the pending queue.
            controller.stop();
            controller.clear();
        }
    }

    @Override
    public void logger(Logger logger) {
        Logger.DEFAULT_LOGGER.setLogger(logger);
    }

    @Override
    public void setStatus(IAudio.TtsStatus ttsStatus) {

    }

    @Override
    public IAudio.TtsStatus getStatus() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        return controller!= null && controller.isPlaying();
    }

    @Override
    public void pause() {
        if(controller!=null){
            controller.pause();
        }
    }

    @Override
    public void resumeSpeaking() {
        if(controller != null){
            controller.resume();
        }
    }

}
