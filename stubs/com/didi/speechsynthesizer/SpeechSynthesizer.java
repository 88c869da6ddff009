package com.didi.speechsynthesizer;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stands in for the native speech synthesizer SDK: makes no sound. Speaking a text takes 20 ms a
 * character on a worker thread and reports start and finish to the listener; pause holds it,
 * resume lets it go on, cancel ends it with onCancel.
 */
public class SpeechSynthesizer {
    public static final String TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String TTS_TEXT_MODEL_FILE = "text_model_file";
    private static final long MS_PER_CHAR = 20;

    private final HashMap<String, String> params = new HashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Object pauseLock = new Object();
    private volatile boolean paused;
    private volatile boolean initialized;
    private Future<?> current;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, String appId) {
        return new SpeechSynthesizer();
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public int initEngine() {
        initialized = true;
        return 0;
    }

    /** Returns 0 when speaking starts, -1 before initEngine or for empty text. */
    public synchronized int synthesizeAndSpeak(final String text, boolean speak, final SpeechSynthesizerListener listener) {
        if (!initialized || text == null || text.isEmpty()) {
            return -1;
        }
        current = worker.submit(new Runnable() {
            @Override
            public void run() {
                listener.onStartWorking(SpeechSynthesizer.this);
                listener.onSynthesizeFinish(SpeechSynthesizer.this);
                listener.onSpeechStart(SpeechSynthesizer.this);
                try {
                    long left = text.length() * MS_PER_CHAR;
                    while (left > 0) {
                        synchronized (pauseLock) {
                            while (paused) {
                                pauseLock.wait();
                            }
                        }
                        Thread.sleep(Math.min(left, MS_PER_CHAR));
                        left -= MS_PER_CHAR;
                    }
                } catch (InterruptedException e) {
                    listener.onCancel(SpeechSynthesizer.this);
                    return;
                }
                listener.onSpeechFinish(SpeechSynthesizer.this);
            }
        });
        return 0;
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        return 0;
    }

    public synchronized int cancel() {
        if (current != null) {
            current.cancel(true);
            current = null;
        }
        resume();
        return 0;
    }

    public void releaseSynthesizer() {
        initialized = false;
        worker.shutdownNow();
    }
}
