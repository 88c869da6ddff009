/*
 * Callbacks for accepted fixes, for request failures with an ErrInfo, and for provider status
 * changes.
 */
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int errNo, ErrInfo errInfo);

    void onStatusUpdate(String name, int status, String desc);
}
