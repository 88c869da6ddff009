/*
 * Loads byte data for string keys in the background and hands each result to a writer. request
 * queues a fetch on a pool of five threads, created on first use, unless no reader is set or the
 * key is already pending. The fetch thread runs load, which reads through the reader and passes
 * the bytes, or null on failure, to persist; persist queues the write on one writer thread. The
 * pending table records keys between request and the end of load, so repeat requests are skipped.
 * shutdown clears that table, drops the reader and stops both executors; request then does nothing
 * until setReader is called again.
 */
package com.didi.map.core.cache;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncCacheLoader {
    /**
     * Null means request ignores every key; shutdown sets it back to null.
     */
    private DataReader reader;
    private DataWriter writer;
    /**
     * Created by the first request and set to null by shutdown, so the next request after
     * setReader builds a new pool.
     */
    private ExecutorService fetchExecutor;
    /**
     * One thread, so queued writes run one at a time in the order persist submitted them.
     */
    private ExecutorService writeExecutor;
    /**
     * Keys whose fetch is queued or running; Hashtable makes each single call synchronized.
     */
    private Hashtable<String, Boolean> pending = new Hashtable();

    /**
     * Nothing is persisted while no writer is set, nor after shutdown until setReader is called
     * again. Exceptions from the writer are swallowed.
     */
    private synchronized void persist(final String key, final byte[] data) {
        if (this.writer != null && this.reader != null) {
            if (this.writeExecutor == null) {
                this.writeExecutor = Executors.newSingleThreadExecutor();
            }
            // The task reads the writer field when it runs, not when it is queued, so a writer set
            // in between is the one used.
            this.writeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Null data comes from load's catch branch or from a reader returning
                        // null, and is recorded with markMissing instead of write.
                        if (data == null) {
                            AsyncCacheLoader.this.writer.markMissing(key);
                        } else {
                            AsyncCacheLoader.this.writer.write(key, data);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Runs on a fetch thread. If shutdown has already cleared the reader, the read throws, the
     * catch calls persist with null, and persist queues nothing because it also requires a reader.
     */
    public void load(String key) {
        try {
            persist(key, this.reader.read(key));
        } catch (Exception e) {
            e.printStackTrace();
            persist(key, null);
        }
        // The key is released once the write is queued, not once it is done, so a new request for
        // the same key can start before the earlier write finishes.
        this.pending.remove(key);
    }

    public void stop() {
        shutdown(null);
    }

    public void setReader(DataReader reader) {
        this.reader = reader;
    }

    public void setWriter(DataWriter writer) {
        this.writer = writer;
    }

    /**
     * Synchronized like persist, so a write cannot be queued while the executors are being torn
     * down. shutdown only stops new tasks; queued tasks may still run, and onComplete runs on the
     * calling thread without waiting for them.
     */
    public synchronized void shutdown(Runnable onComplete) {
        clearPending();
        this.reader = null;
        if (this.fetchExecutor != null) {
            this.fetchExecutor.shutdown();
            this.fetchExecutor = null;
        }
        if (this.writeExecutor != null) {
            this.writeExecutor.shutdown();
            this.writeExecutor = null;
        }
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public void request(final String key) {
        if (this.reader != null && !this.pending.containsKey(key)) {
            if (this.fetchExecutor == null) {
                this.fetchExecutor = Executors.newFixedThreadPool(5);
            }
            // Marked before submission so a second request for the key is skipped while the first
            // is still queued.
            this.pending.put(key, Boolean.valueOf(true));
            try {
                this.fetchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AsyncCacheLoader.this.load(key);
                    }
                });
            } catch (IllegalMonitorStateException e){
                // the pool's queue may throw this; the request is still marked as pending
                e.printStackTrace();
            }
        }
    }

    public void clearPending() {
        this.pending.clear();
    }
}
