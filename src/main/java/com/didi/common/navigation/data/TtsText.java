/*
 * Carries one voice prompt: an audio path, its text, an int type and an event id, all public and
 * unchecked.
 */
package com.didi.common.navigation.data;

import com.didi.hotpatch.Hack;

/**
 * TTS 语音
 */
public class TtsText {
    public String path;
    public String text;
    public int type;
    public String eventId;

    public TtsText() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
