/*
 * Receives the provider's status and debug messages, one text line each.
 */
package com.didi.vdr;

public interface VDRLogInterface {
    void log(String log);
}
