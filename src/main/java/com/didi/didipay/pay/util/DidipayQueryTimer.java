/*
 * Offers start, pause, stop and clear, but their bodies are empty, so each call does nothing.
 */
package com.didi.didipay.pay.util;

public class DidipayQueryTimer {

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void clear() {
    }
}
