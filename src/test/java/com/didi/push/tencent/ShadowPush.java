package com.didi.push.tencent;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native long-connection library (libpush) under Robolectric: the library is not
 * loaded; opening the channel reports connected (code 0) through Push.callback, or failure -9 while
 * {@link #refuse} is set; {@link #deliver} plays a message the server pushes down.
 */
@Implements(Push.class)
public class ShadowPush {
    static volatile boolean refuse;
    static volatile String lastIp;
    private static Push current;
    private boolean connected;

    @RealObject
    private Push realPush;

    @Implementation
    protected int init(Context context) {
        current = realPush;
        return 0;
    }

    @Implementation
    protected int startLoop() {
        return 0;
    }

    @Implementation
    protected int stopLoop() {
        return 0;
    }

    @Implementation
    protected int config(int v1, int v2, int v3, int v4, int v5, int v6, int v7, int v8, int v9, int v10, int v11,
                         int v12, int v13, int v14, int v15, int v16, int v17, int v18) {
        return 0;
    }

    @Implementation
    protected int startConnChannel(String ip, int port, int type, String guid, String token, byte[] key) {
        lastIp = ip;
        connected = !refuse;
        realPush.callback(0, connected ? 0 : -9, null, null);
        return connected ? 0 : -1;
    }

    @Implementation
    protected int stopConnChannel() {
        connected = false;
        return 0;
    }

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    protected int setFileChannel(String ip, int port) {
        return 0;
    }

    @Implementation
    protected int request(int msgType, byte[] data, int len, byte[] itemOut, boolean isIgnored) {
        return connected ? 0 : -1;
    }

    /** The server pushes a message of the given type down the open channel. */
    static void deliver(int msgType, byte[] body) {
        byte[] data = ByteBuffer.allocate(12 + body.length).putInt(msgType).putLong(0L).put(body).array();
        current.callback(2, 0, null, data);
    }
}
