/*
 * Routes messages from the push connection to their receivers by message type. CDN notices, app
 * push messages and heartbeat responses go to the listeners that Push keeps by message id in its
 * shared static map, looked up under that map's lock. Every other type is treated as a response
 * and handed to the pending IMPushCallBack whose seqId matches. Callbacks are one-shot: a request
 * must be recorded with addOptionRecord before its response arrives, and a match removes it.
 */
package com.didi.push.tencent.handle;

import com.didi.push.protobuffer.MsgType;
import com.didi.push.protobuffer.PushMsg;
import com.didi.push.protobuffer.RspMsg;
import com.didi.push.tencent.Push;
import com.didi.push.utils.PushLog;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushReceiverHandle {
    private Push push;
    private List<IMPushCallBack> callbacks = new ArrayList<>();

    public PushReceiverHandle(Push push) {
        this.push = push;
    }

    public void onReceive(int msgType, byte[] seqId, byte[] body) {
        if (msgType == MsgType.kMsgTypeCdntSvrDownReq.getValue()) {//cdn通知
            handleCdntSvrDownReq(body);
        } else if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {//单项业务推送
            handlePushMessage(body, seqId);
        } else if (msgType == MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue()) {//心跳处理
            handleHeartbeatRsp(body);
        } else {
            dispatchResponse(msgType, body, seqId);
        }
    }


    private void handleHeartbeatRsp(byte[] body) {
        RspMsg rspMsg = null;
        try {
            // A body that fails to parse is logged and dropped, and no listener is called.
            rspMsg = new Wire().parseFrom(body, RspMsg.class);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        PushLog.log("onReceive: rsp_code=" + rspMsg.rsp_code);
        int msgType = MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue();
        synchronized (push.receivedListenerMap()) {
            // Map keys are unique, so at most one listener matches; it gets the raw body rather
            // than the parsed message, with activity id and product set to 0.
            for (Integer type : push.receivedListenerMap().keySet()) {
                if (msgType == type) {
                    push.receivedListenerMap().get(type).onPushMessageReceived(0L, 0, type, body);
                }
            }
        }
    }

    private void handleCdntSvrDownReq(byte[] data) {
        int msgType = MsgType.kMsgTypeCdntSvrDownReq.getValue();
        synchronized (push.receivedListenerMap()) {
            for (Integer type : push.receivedListenerMap().keySet()) {
                if (msgType == type) {
                    push.receivedListenerMap().get(type).onPushMessageReceived(0L, 0, type, data);
                }
            }
        }
    }

    private void handlePushMessage(byte[] data, byte[] seqId) {
        PushMsg pushMsg = null;
        try {
            pushMsg = new Wire().parseFrom(data, PushMsg.class);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Wire.get substitutes the message defaults for absent fields, and a missing activity_id
        // becomes 0.
        int msgType = Wire.get(pushMsg.type, PushMsg.DEFAULT_TYPE).intValue();
        int product = Wire.get(pushMsg.product, PushMsg.DEFAULT_PRODUCT).intValue();
        long activityId = Wire.get(pushMsg.activity_id, 0L).longValue();

        synchronized (push.receivedListenerMap()) {
            for (Integer type : push.receivedListenerMap().keySet()) {
                if (msgType == type) {
                    PushLog.log("handleCdntSvrDownReq() called with: data = [" + data + "]" + "回调－－－－－》" + type);
                    // A missing payload is passed as an empty array, so the listener gets an empty
                    // array rather than null.
                    push.receivedListenerMap().get(type).onPushMessageReceived(activityId, product, type, pushMsg.payload != null ? pushMsg.payload.toByteArray() : new byte[0]);
                    break;
                }
            }
        }
    }


    /**
     * A pending response handler; dispatchResponse finds it by comparing its seqId byte for byte
     * with the incoming id.
     */
    public abstract static class IMPushCallBack {
        /**
         * Each callback's own 8-byte array, which the request fills with its sequence id.
         */
        public final byte[] seqId = new byte[8];

        public abstract void response(int msgType, byte[] data) throws IOException;
    }

    public synchronized void addOptionRecord(IMPushCallBack IMPushCallBack) {
        callbacks.add(IMPushCallBack);
    }

    public synchronized void removeOptionRecord(IMPushCallBack IMPushCallBack) {
        callbacks.remove(IMPushCallBack);
    }

    private void dispatchResponse(int msgType, byte[] body, byte[] seqId) {
        // A response with no matching pending callback is dropped silently, and an IOException
        // thrown by the handler only prints a stack trace.
        IMPushCallBack IMPushCallBack = findCallbackBySeqId(seqId);
        if (IMPushCallBack != null) {
            try {
                IMPushCallBack.response(msgType, body);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized IMPushCallBack findCallbackBySeqId(byte[] seqId) {
        IMPushCallBack IMPushCallBack = null;
        // The scan runs from newest to oldest, so if two records share a seqId the later one
        // answers first; Arrays.equals also needs the incoming id to be 8 bytes long.
        int index = callbacks.size() - 1;
        while (index >= 0) {
            IMPushCallBack = callbacks.get(index);
            if (Arrays.equals(seqId, IMPushCallBack.seqId)) {
                // The method returns right after the removal, so the index loop never continues
                // over the shrunk list; the nested synchronized call re-enters the lock already
                // held.
                removeOptionRecord(IMPushCallBack);
                return IMPushCallBack;
            }
            index--;
        }
        return null;
    }

    /**
     * 删除所有请求回调
     */
    public synchronized void removeAllImCallback() {
        // After clearing, any response still in flight finds no callback and is discarded.
        if (callbacks != null && callbacks.size() != 0)
            callbacks.clear();
    }
}
