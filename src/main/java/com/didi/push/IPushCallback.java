package com.didi.push;

import java.nio.ByteBuffer;

/**
 * Events of the native long connection, handed on by {@link com.didi.push.tencent.Push#callback}.
 */
public interface IPushCallback {

    void onConnection(int retCode);

    void onRequested(int retCode, int msgType, byte[] seqId);

    void onReceive(int msgType, byte[] seqId, byte[] data);

    void onProgress(byte[] seqId, int progressState, int progressPercent);

    void onLog(int level, String message);

    /**
     * A request status or a received message: 4-byte big-endian type, 8-byte sequence id, then the body.
     */
    class Message {
        public int msgType;
        public byte[] seqId = new byte[8];
        public byte[] body;

        public static Message fromBytes(byte[] data) {
            Message message = new Message();
            ByteBuffer buffer = ByteBuffer.wrap(data);
            message.msgType = buffer.getInt();
            buffer.get(message.seqId);
            message.body = new byte[buffer.remaining()];
            buffer.get(message.body);
            return message;
        }
    }

    /**
     * A file transfer's progress: 8-byte sequence id, 4-byte state, 4-byte percent.
     */
    class Progress {
        public byte[] seqId = new byte[8];
        public int state;
        public int percent;

        public static Progress fromBytes(byte[] data) {
            Progress progress = new Progress();
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.get(progress.seqId);
            progress.state = buffer.getInt();
            progress.percent = buffer.getInt();
            return progress;
        }
    }
}
