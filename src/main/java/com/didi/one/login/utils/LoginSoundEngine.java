/*
 * Loads a click sound into a SoundPool on a background thread and plays sounds at a volume set by
 * the ringer mode and the music stream level. onStart must come first: it stores the context and
 * starts the thread, whose run method loads the pool and then sets loaded. Until loaded is set,
 * playMustSound plays nothing.
 */
package com.didi.one.login.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.didi.hotpatch.Hack;
import com.didi.one.login.publiclib.R;

/**
 * 音乐播放引擎
 */
public class LoginSoundEngine extends Thread {

    /**
     * Holds the single engine object, which is created the first time getInstance touches this
     * nested class.
     */
    static class LoginSoundEngineHolder {

        private static final LoginSoundEngine INSTANCE = new LoginSoundEngine();

        LoginSoundEngineHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    private Context context;
    private SoundPool soundPool;
    private static LoginSoundEngine instance;
    /**
     * Maps a raw resource id to the id that SoundPool returned for it; only the click resource is
     * added.
     */
    private SparseIntArray soundIds = new SparseIntArray();
    private boolean loaded = false;
    private static String TAG = "LoginSoundEngine";

    private LoginSoundEngine() {
        super();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static LoginSoundEngine getInstance() {

        // instance only caches the holder's object, so after onDestroy clears it, the next call
        // returns the same thread, which may already have been started.
        if (instance == null) {
            instance = LoginSoundEngineHolder.INSTANCE;
        }

        return instance;
    }

    /**
     * 启动Engine线程
     *
     * @param context context
     */
    public void onStart(Context context) {
        if (loaded || context == null) {
            return;
        }
        this.context = context;
        // A Thread can be started only once; this guard, together with the loaded check above,
        // keeps a repeated onStart from throwing.
        if (getState() == Thread.State.NEW) {
            start();
        }
    }

    /**
     * 回收操作
     */
    public void onDestroy() {
        instance = null;
    }

    private void loadSounds(Context context) {
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundIds.put(R.raw.one_login_sound_sfx_click, soundPool.load(context,
                R.raw.one_login_sound_sfx_click,
                1));
    }

    /**
     * 延伸Engine功能（用于播放），播放音乐
     */
    public void playMustSound(int resID) {
        // Playback is also gated by the switch_state flag in the imconfig preferences, which
        // defaults to on. context must already have been set by onStart.
        SharedPreferences preferences = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
        boolean switchstate = preferences.getBoolean("switch_state", true);
        Log.i(TAG, "THE BUG HAS REPAIRED");
        if (loaded && switchstate) {
            float volume = getVolume();
            // A resID that was never registered maps to sound id 0 in the SparseIntArray.
            soundPool.play(soundIds.get(resID), volume, volume, 1, 0, 1.0f);
        }
    }

    private float getVolume() {
        float volume = 0;
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Only normal ringer mode gives sound: the level is the current music volume over its
            // maximum, so 6 of 15 gives 0.4. Silent, vibrate and any other mode give 0.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL:
                    float streamVolumeCurrent = audioManager.getStreamVolume(
                            AudioManager.STREAM_MUSIC);
                    float streamVolumeMax = audioManager.getStreamMaxVolume(
                            AudioManager.STREAM_MUSIC);
                    volume = streamVolumeCurrent / streamVolumeMax;
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                    volume = 0;
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    volume = 0;
                    break;
                default:
                    volume = 0;
                    break;
            }
        }
        return volume;
    }

    @Override
    public void run() {
        //先加载sounds
        loadSounds(context);
        loaded = true;
    }
}
