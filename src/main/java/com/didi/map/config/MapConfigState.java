/*
 * Holds a mutable config status in public fields (state, enabled, timeout, retry count, changed),
 * and declares a listener callback that receives the whole state object.
 */
package com.didi.map.config;

import com.didi.hotpatch.Hack;

public class MapConfigState {

    public int state = -1;
    public boolean enabled;
    public double timeout;
    public int retryCount;
    public boolean changed;

    public MapConfigState() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public interface StateListener {

        void onChanged(MapConfigState state);
    }
}
