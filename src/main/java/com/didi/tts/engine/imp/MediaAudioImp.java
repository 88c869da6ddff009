/*
 * Plays an app raw resource named by PlayData.rawId through a MediaPlayer, then calls IPlayNext so
 * the engine moves to the next chain item. One player is created lazily and reused across items by
 * resetting it. It is released either by stop or when playback completes. A failure while creating
 * or preparing the player still advances the chain, so a bad resource does not halt it. play, stop
 * and release are synchronized on this object.
 */
package com.didi.tts.engine.imp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.didi.tts.Logger;
import com.didi.tts.PlayData;
import com.didi.tts.engine.IAudio;
import com.didi.tts.engine.IPlayNext;

public class MediaAudioImp implements IAudio {

    private final static String TAG = "tts_MediaAudioImp";
    private final Context context;
    private final IPlayNext playNextListener;
    private MediaPlayer mediaPlayer;
    private boolean paused = false;
    private IAudio.TtsStatus status = IAudio.TtsStatus.IDLE;
    private PlayData playData;
    /**
     * Shared by every player this object creates; it releases the finished player and advances the
     * chain.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            setStatus(TtsStatus.IDLE);
            Logger.DEFAULT_LOGGER.log("TtsService", "media thread: " + Thread.currentThread().getId());
            // Releases the player only when the finishing player is still the current one;
            // otherwise only the chain moves on.
            if (mediaPlayer != null && mp != null && mediaPlayer == mp) {
                Logger.DEFAULT_LOGGER.log(TAG, "onCompletion: release media");
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer = null;
                }
            }
            notifyPlayNext();
        }
    };


    public MediaAudioImp(IPlayNext playNextListener, Context context) {
        this.playNextListener = playNextListener;
        this.context = context;
    }

    @Override
    public void init() {

    }

    @Override
    public synchronized void play(PlayData playData) {
        Logger.DEFAULT_LOGGER.log(TAG, "play: " + playData.rawId + playData.data);
        // A missing or nonpositive rawId returns without calling notifyPlayNext.
        if (playData == null || playData.rawId <= 0) return;
        this.playData = playData;
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + playData.rawId);
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Logger.DEFAULT_LOGGER.log(TAG, "play: 创建media成功");
            } catch (Exception e) {
                Logger.DEFAULT_LOGGER.log(TAG, "play: 创建media失败");
                notifyPlayNext();
                e.printStackTrace();
                return;
            }
        }
        try {
            mediaPlayer.setOnCompletionListener(completionListener);
            // reset returns a reused player to the idle state so that setDataSource is allowed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            // Playback starts from this prepared callback rather than right after prepare returns.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        mediaPlayer.start();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.prepare();
            // status becomes PLAY only after prepare succeeds. On any throwable it stays as it was
            // and the chain advances.
            status = TtsStatus.PLAY;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.DEFAULT_LOGGER.log(TAG, "play: start失败");
            notifyPlayNext();
        }
    }

    @Override
    public synchronized void stop() {
        setStatus(IAudio.TtsStatus.IDLE);
        if (mediaPlayer != null) {
            // After release the field is cleared, so the next play builds a new player.
            synchronized (mediaPlayer) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer = null;
                }
            }

        }
    }

    @Override
    public synchronized void release() {
        if (mediaPlayer != null) {
            // Unlike stop, this leaves status and paused unchanged.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // paused is set only when the player was really playing, which resumeSpeaking checks.
            paused = true;
        }
    }

    @Override
    public void resumeSpeaking() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void setStatus(TtsStatus status) {
        this.status = status;
    }

    @Override
    public TtsStatus getStatus() {
        return status;
    }

    /**
     * Stops whenever both items are non-null; the argument is not compared to the stored item.
     */
    public void stopCurrent(PlayData playData) {
        if (playData == null || this.playData == null) return;
        stop();
    }

    private void notifyPlayNext() {
        if (playNextListener != null) {
            playNextListener.playNext();
        }
    }
}
