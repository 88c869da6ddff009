package com.didi.map.config;

import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.cache.DataReader;

/**
 * Feeds the renderer's engine from its data reader while the map is shown: running between
 * start/onResume and stop/onPause, done after destroy.
 */
public class MapResourceUpdater {
    private final MapRenderer renderer;
    private final DataReader reader;
    private boolean running;
    private boolean destroyed;

    public MapResourceUpdater(MapRenderer renderer, DataReader reader) {
        this.renderer = renderer;
        this.reader = reader;
    }

    public synchronized void start() {
        if (!destroyed) {
            running = true;
            renderer.getEngine().postTask(reader);
        }
    }

    public synchronized void stop() {
        running = false;
    }

    public void onResume() {
        start();
    }

    public void onPause() {
        stop();
    }

    public synchronized void destroy() {
        running = false;
        destroyed = true;
    }

    public synchronized boolean isRunning() {
        return running;
    }
}
