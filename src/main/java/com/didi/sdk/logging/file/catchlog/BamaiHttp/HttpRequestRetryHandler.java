/*
 * Defines the retry decision used by BamaiHttpClient: shouldRetry forwards to the abstract
 * onRetry. Both are package-private, so subclasses must live in this package.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;

public abstract class HttpRequestRetryHandler {
    public HttpRequestRetryHandler() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * retry counts the earlier checks for this request, starting at 0.
     */
    boolean shouldRetry(final BamaiResponse response, final int retry) {
        return onRetry(response, retry);
    }

    abstract boolean onRetry(final BamaiResponse response, final int retry);
}
