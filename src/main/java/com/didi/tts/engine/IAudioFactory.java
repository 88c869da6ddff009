/*
 * Creates an IAudio for a type constant and wires in its playNext callback.
 */
package com.didi.tts.engine;

import android.content.Context;

public interface IAudioFactory {
    int DIDI_FACTORY = 1;
    int MEDIA_FACTORY = 3;

    IAudio getInstance(int type, Context context, IPlayNext playNextListener);

}
