/*
 * A checked exception carrying only a message; SecurityManager.initialize throws it when the
 * context or dispatcher is null.
 */
package com.didi.security.wireless;

public class DAQException extends Exception {

    public DAQException(String message) {
        super(message);
    }
}
