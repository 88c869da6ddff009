package com.didi.app.nova.foundation.tts;

import android.content.Context;
import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.service.IService;
import com.didi.tts.SpeechEngine;
import com.didi.tts.engine.IAudioFactory;

/**
 * Starts the SpeechEngine on the media engine with the app, and releases it on stop.
 */
public class TtsServiceImpl implements ITtsPlayer, IService {

    @Override
    public void startService(Context context, Business business) {
        SpeechEngine.getInstance().init(context, IAudioFactory.MEDIA_FACTORY);
    }

    @Override
    public void stopService() {
        SpeechEngine.getInstance().release();
    }
}
