/*
 * Runs a repeating query on the main thread. startQuery resets the count and runs the first query
 * at once, and each run posts the next INTERVAL milliseconds later. After MAX_TIMES queries the
 * following run stops and calls onQueryEnd. stopQuery halts it without telling the listener.
 * Example: a start at 0 ms queries at 0, 1000, … 9000 ms and ends at 10000 ms.
 */
package com.didi.didipay.pay;

import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.pay.net.DidipayHttpManager;

/**
 * Asks the wallet server for the order's result every second, up to ten times, after a prepay; the answers
 * arrive as query events, and the listener hears the end.
 */
public class DidipayQueryManager {
    private static final DidipayQueryManager INSTANCE = new DidipayQueryManager();
    private static final int INTERVAL = 1000;
    private static final int MAX_TIMES = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DidipayQueryListener queryListener;
    private int times;
    private boolean running;

    private final Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Checked before counting, so exactly MAX_TIMES queries go out: with 10, runs one to
            // ten query and the eleventh ends.
            if (times >= MAX_TIMES) {
                running = false;
                if (queryListener != null) {
                    queryListener.onQueryEnd();
                }
                return;
            }
            times++;
            DidipayHttpManager.getInstance().query();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static DidipayQueryManager getInstance() {
        return INSTANCE;
    }

    public void startQuery() {
        // Drops any pending run first, so a restart never leaves two chains posting.
        handler.removeCallbacks(queryTask);
        times = 0;
        running = true;
        queryTask.run();
    }

    public void stopQuery() {
        running = false;
        handler.removeCallbacks(queryTask);
    }

    public void setQueryListener(DidipayQueryListener listener) {
        queryListener = listener;
    }

    public DidipayQueryListener getQueryListener() {
        return queryListener;
    }

    public interface DidipayQueryListener {
        void onPrepayError(int code, String msg);

        void onQuerySuccess();

        void onQueryEnd();
    }
}
