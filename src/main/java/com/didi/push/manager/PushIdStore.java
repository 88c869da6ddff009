/*
 * Persists the GeTui client id and the Xiaomi registration id as properties in one file. All reads
 * and writes run on a single worker thread named push-io-thread. Saves and requests run in the
 * order they were submitted, so a request made after a save runs after it. The IPushId callback is
 * invoked on that worker thread, not on the caller's thread.
 */
package com.didi.push.manager;

import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didi.push.IPushId;
import com.didi.push.utils.PropertiesStore;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PushIdStore {

    private PropertiesStore propertiesStore = new PropertiesStore();
    private File file;
    /**
     * A fixed pool of one thread keeps property file access serialized and in order, so a read and
     * a write never overlap.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {

            Thread thread = new Thread(r);
            thread.setName("push-io-thread");
            return thread;
        }
    });

    PushIdStore(File file) {
        this.file = file;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void saveGeTuiId(String cid) {
        saveProperty(file, DPushManager.GE_TUI_CID_KEY, cid);
    }

    public void saveMId(String mid) {
        saveProperty(file, DPushManager.MI_MID_KEY, mid);
    }

    void requestPushId(final IPushId pushId) {
        // A null callback queues nothing.
        if (pushId == null) return;
        executor.submit(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {

                // Both ids are read on every request. A key that has never been saved yields
                // whatever PropertiesStore returns for a missing key.
                String geTuiId = propertiesStore.getValue(file, DPushManager.GE_TUI_CID_KEY);
                String mpushId = propertiesStore.getValue(file,DPushManager.MI_MID_KEY);
                // The callback always gets both values together, GeTui id first and Xiaomi id
                // second.
                pushId.getId(geTuiId,mpushId);
            }
        });

    }

    private void saveProperty(final File file, final String key, final String value) {
        executor.submit(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {

                propertiesStore.save(file, key, value);
            }
        });

    }

}
