/*
 * Decides whether a failed attempt should be repeated, and waits before allowing it. It retries
 * only while the counter is below maxRetries, and only for a local IOException or a server ret of
 * -1. Each retry first sleeps the calling thread for a randomised exponential backoff, so
 * request() blocks for the whole sequence.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.BamaiLog;

import java.io.IOException;

public class DefaultHttpRequestRetryHandler extends HttpRequestRetryHandler {
    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final int MAX_BACKOFF_MS = 60000;
    private static final long BASE_DELAY_MS = 2000L;
    /**
     * Number of retries allowed after the first attempt; the default of 3 allows up to four sends.
     */
    private final int maxRetries;

    public DefaultHttpRequestRetryHandler() {
        this(DEFAULT_MAX_RETRIES);
    }

    public DefaultHttpRequestRetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * weakTimes is the counter from request(), starting at 0. A null response throws instead of
     * being treated as no retry.
     */
    @Override
    public boolean onRetry(final BamaiResponse response, final int weakTimes) {
        if (response == null) {
            throw new IllegalArgumentException("response must not be null");
        }
        boolean retry = weakTimes < this.maxRetries;
        if(retry){
            if (response.getStatusCode() == BamaiResponse.EXCEPTION_CODE) {
                Exception e = response.getException();
                // EXCEPTION_CODE without an exception means a non-200 HTTP reply, which is never
                // retried.
                if (e == null) {
                    return false;
                }
                // Other exceptions, such as JSON parse errors, fall through and are not retried.
                if (e instanceof IOException) {
                    sleepFor(calculateBackoff(weakTimes));
                    return true;
                }
            }
            if (response.getStatusCode() == BamaiResponse.RESPONSE_ERROR_CODE) {
                sleepFor(calculateBackoff(weakTimes));
                return true;
            }
        }
        return false;
    }

    /**
     * Adds 0 to 999 ms of random jitter to 2^attempt seconds, capped at 60000 ms. For example,
     * attempt 0 waits 1000 to 1999 ms, attempt 2 waits 4000 to 4999 ms, and from attempt 6 on the
     * exponential part stays at 60000.
     */
    private long calculateBackoff(int attempt) {
        long sessionBase = (int) (Math.random()* 1000.0);
        long exponentialBackoff = Math.min((long) Math.pow(2.0, (double) attempt) * 1000L, (long) MAX_BACKOFF_MS);
        long delayTime = sessionBase + exponentialBackoff;
        BamaiLog.d("backoff retry after " + delayTime);
        return delayTime;
    }



    private void sleepFor(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            // An interruption only cuts the current wait short; onRetry still returns true and the
            // retry goes ahead.
            e.printStackTrace();
        }
    }
}
