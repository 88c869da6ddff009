package com.didi.navi.api;

/**
 * Two separate hooks: a start signal with no payload, and the spoken text as TtsText.
 */
public interface TtsListener {
    void onTtsStart();

    void onTtsText(TtsText ttsText);
}
