/*
 * Builds the IAudio player for a numeric type: DIDI_FACTORY gives the synthesizer-backed
 * DiDiAudioImp and MEDIA_FACTORY gives the MediaPlayer-backed MediaAudioImp. Both get the same
 * context and playNext callback.
 */
package com.didi.tts.engine;

import android.content.Context;

import com.didi.tts.engine.imp.DiDiAudioImp;
import com.didi.tts.engine.imp.MediaAudioImp;

class AudioFactoryImpl implements IAudioFactory{
    @Override
    public IAudio getInstance(int type, Context context, IPlayNext playNextListener) {
        IAudio  iAudio = null;
        switch (type){
            case IAudioFactory.DIDI_FACTORY:
                iAudio = new DiDiAudioImp(playNextListener,context);
                break;
            case IAudioFactory.MEDIA_FACTORY:
                iAudio = new MediaAudioImp(playNextListener,context);
                break;
            // Any other type returns null.
            default:
        }
        return iAudio;
    }
}
