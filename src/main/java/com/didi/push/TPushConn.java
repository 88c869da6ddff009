/*
 * Low-level transport contract covering a connection channel, a file channel and an event loop,
 * together with the sizing and timeout constants they use. Most methods return an int result
 * rather than throwing, so callers must check those values. Most capacities are powers of two
 * written as shifts.
 */
package com.didi.push;

public interface TPushConn {
    /**
     * Heartbeat timing: an interval of 30, retries every 5, up to 3 times. Units are not stated
     * here.
     */
    public static final int CONN_CHANNEL_HEARTBEATINTERVAL = 30;
    public static final int CONN_CHANNEL_HEARTBEATRETRYINTERVAL = 5;
    public static final int CONN_CHANNEL_HEARTBEATRETRYCOUNT = 3;
    /**
     * 100 << 10 is 102,400, which is 100 KiB if counted in bytes.
     */
    public static final int CONN_CHANNEL_RECVBUFFERSIZE = 100 << 10;
    /**
     * 1 << 10 gives 1024 queued tasks.
     */
    public static final int CONN_CHANNEL_TASKQUEUE_CAPAICITY = 1 << 10;
    public static final int CONN_CHANNEL_DNSTIMEOUT = 5;
    public static final int CONN_CHANNEL_CONNECTTIMEOUT = 5;
    /**
     * 1 << 7 is 128 for the offset and 1 << 4 is 16 for the list capacity.
     */
    public static final int CONN_NTPLIST_ADJUSTOFFSET = 1 << 7;
    public static final int CONN_NTPLIST_CAPACITY = 1 << 4;
    public static final int FILE_CHANNEL_CONNECTTIMEOUT = 5;
    public static final int FILE_CHANNE_LDNSTIMEOUT = 5;
    public static final int FILE_CHANNEL_CONNECTION_NUMBER = 1;
    /**
     * The DNS cache holds 1 << 4 = 16 entries with a timeout of 120.
     */
    public static final int DNS_CACHETIMEOUT = 120;
    public static final int DNS_CACHE_CAPCITY = 1 << 4;
    public static final int MSG_QUEUE_CAPACITY = 1 << 10;
    public static final int FILE_CHANNEL_TASKQUEUE_CAPAICITY = 1 << 10;
    public static final int FILE_CHANNEL_TASKTIMEOUT = 15;
    public static final int TASK_TIMEOUT_LISTCAPACITY = 30;

    public int config();

    public void destroy();

    /**
     * Takes both a message and a head byte array, plus a long session id, an int session type and
     * a long type.
     */
    public int sendFile(long session, int session_type, long type, String fileName, int status, byte[] message, byte[] head);

    public int receiveFile(long session, int session_type, String fileName, String url, int status, byte[] message);

    public int startLoop();

    public int stopLoop();

    /**
     * Generic request call that passes the validator bytes, index and boolean method flag through
     * and returns an int result.
     */
    public int request(int type, byte[] message, int index, byte[] validator, boolean method);

    public int setFileChannel();

    public int stopConnChannel();

    public int startConnChannel();

    public boolean isConnected();
}
