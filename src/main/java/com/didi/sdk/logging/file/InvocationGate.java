package com.didi.sdk.logging.file;

/**
 * Lets a costly check run only now and then.
 */
public interface InvocationGate {

    /**
     * @return true when the check should be skipped this time
     */
    boolean isTooSoon(long now);
}
