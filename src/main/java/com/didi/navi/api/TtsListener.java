/*
 * Callbacks for the start of speech and for each TtsText item to speak.
 */
package com.didi.navi.api;

import com.didi.common.navigation.data.TtsText;

public interface TtsListener {
    void onTtsStart();

    void onTtsText(TtsText ttsText);
}
