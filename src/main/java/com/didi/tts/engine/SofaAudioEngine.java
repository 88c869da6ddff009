/*
 * Plays a linked chain of PlayData items. Each item goes to the MediaPlayer-based player when it
 * has a raw resource id, and to the text synthesizer otherwise. Both players call back playNext
 * when an item ends, which moves playData along next until the chain runs out. The caller must
 * call setPlayData before play and may wait on the shared lock. playNext and stop clear playData
 * and notify that lock, so isChainDone then returns true.
 */
package com.didi.tts.engine;

import android.content.Context;

import com.didi.tts.Logger;
import com.didi.tts.PlayData;

public class SofaAudioEngine {
    private final static String TAG = "TtsService";
    private final IAudio didiAudio;
    private final IAudio mediaAudio;
    private PlayData playData;
    private AudioFactoryImpl audioFactory = new AudioFactoryImpl();
    private Object lock;

    /**
     * The type argument picks only didiAudio's class; mediaAudio is always a MediaAudioImp.
     */
    public SofaAudioEngine(IPlayNext playNext, Context context, int type) {
        didiAudio = audioFactory.getInstance(type, context, playNext);
        mediaAudio = audioFactory.getInstance(IAudioFactory.MEDIA_FACTORY, context, playNext);
    }


    public void init() {
        didiAudio.init();
        mediaAudio.init();
    }

    public void setPlayData(PlayData playData, Object lock) {
        this.playData = playData;
        this.lock = lock;
    }

    public void play() {
        // A nonzero rawId wins over text, so an item with both plays only the raw sound.
        if (playData.rawId != 0) {
            mediaAudio.play(playData);
        } else {
            didiAudio.play(playData);
            didiAudio.setStatus(IAudio.TtsStatus.PLAY);
        }
    }

    /**
     * True once the chain has ended or was stopped, so the loop waits on lock only while false.
     */
    public boolean isChainDone() {
        return playData == null;
    }

    /**
     * At the end of the chain, or after stop cleared playData, this clears playData and wakes the
     * thread waiting on lock.
     */
    public void playNext() {
        if (playData != null && playData.next != null) {
            playData = playData.next;
            play();
        } else {
            synchronized (lock) {
                playData = null;
                lock.notifyAll();
            }
        }
    }


    public void stop() {
        // When neither player reports PLAY, this does nothing: playData stays set and no waiter is
        // woken.
        if ((didiAudio != null && didiAudio.getStatus() == IAudio.TtsStatus.PLAY) || (mediaAudio != null && mediaAudio.getStatus() == IAudio.TtsStatus.PLAY)) {
            if (didiAudio != null && didiAudio.getStatus() == IAudio.TtsStatus.PLAY) {
                didiAudio.stop();
            }
            if (mediaAudio.getStatus() == IAudio.TtsStatus.PLAY) {
                mediaAudio.stop();
            }
            playData = null;
            Logger.DEFAULT_LOGGER.log(TAG, "主动stop: ");
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    public void stopCurrent(PlayData playData) {
        if (playData == null || this.playData == null) return;
        // The items are compared by reference, so only the very item now playing stops the chain.
        if (playData == this.playData) {
            stop();
        }
    }

    public void release() {
        if (didiAudio != null) {
            didiAudio.release();
        }
        if (mediaAudio != null) {
            mediaAudio.release();
        }
    }

    public void pause() {
        didiAudio.pause();
        mediaAudio.pause();

    }
    public void resumeSpeaking() {
        mediaAudio.resumeSpeaking();
        didiAudio.resumeSpeaking();
    }

    public boolean isPlaying() {
        if (mediaAudio == null && didiAudio == null) return false;
        // True if either player reports that it is sounding.
        return mediaAudio.isPlaying() || didiAudio.isPlaying();
    }
}
