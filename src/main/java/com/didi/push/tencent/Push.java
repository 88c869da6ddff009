package com.didi.push.tencent;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.push.IPushCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * push管理类
 */
public class Push {

    /**
     * Static, so shared by every Push instance; keyed by message id, and registering the same id
     * again replaces the earlier listener.
     */
    private final static Map<Integer, OnPushMessageReceivedListener> receivedListeners = new HashMap<>();
    private IPushCallback callback;
    static {
        // Loads the native library when the class initializes, before any native method can run; a
        // missing library throws UnsatisfiedLinkError.
        System.loadLibrary("push");
    }

    /**
     * Values for taskPriority in sendFile, from 1 (IMPORTANT) to 3 (LOW).
     */
    public static class PushTaskPriority {
        public static final int IMPORTANT = 1;
        public static final int NORMAL = 2;
        public static final int LOW = 3;
    }

    /**
     * 初始化Push sdk
     *
     * @param context
     */
    public native int init(Context context);


    public native void destory();

    /**
     * 开始loop线程
     */
    public native int startLoop();

    /**
     * 停止loop线程
     */
    public native int stopLoop();

    /**
     * 开始长链接通道
     */
    public native int startConnChannel(String ip, int port, int type, String guid, String token, byte[] key);

    /**
     * 停止长链接通道
     */
    public native int stopConnChannel();

    /**
     * 长链接通道配置
     *
     * @param value1  心跳间隔
     * @param value2  重连1次超时
     * @param value3  重连2次超时
     * @param value4  重连3次超时
     * @param value5  重连4次超时
     * @param value6  重连5次超时
     * @param value7  重连6次超时
     * @param value8  重连7次超时
     * @param value9  重连8次超时
     * @param value10 重连9次超时
     * @param value11 重连10次超时
     * @param value12 重连11次超时
     * @param value13 重连12次超时
     * @param value14 重连13次超时
     * @param value15 重连14次超时
     * @param value16 重连15次超时
     * @param value17 重连16次超时
     * @param value18 重连17次超时
     */
    public native int config(int value1, int value2, int value3, int value4, int value5, int value6,
                             int value7, int value8, int value9, int value10, int value11, int value12, int value13, int value14,
                             int value15, int value16, int value17, int value18);

    /**
     * 长链接通道配置(精简版)
     *
     * @param value1 心跳间隔
     * @param value2 是否心跳时记录socket状态
     * @param value3 socket状态定时记录间隔
     */
    public native int configLite(int value1, int value2, int value3);

    /**
     * 发送请求
     *
     * @param msgType   消息类型
     * @param data      消息内容字节流数据
     * @param len       消息内容长度
     * @param itemOut   通过itemOut返回收到的响应,内存需要自己提前申请
     * @param isIgnored true表示直接发送,不走发送队列,一般用于心跳消息
     * @return 0发送成功,其他为失败
     */
    public native int request(int msgType, byte[] data, int len, byte[] itemOut, boolean isIgnored);


    public native boolean isConnected();

    /**
     * 开始文件通道
     */
    public native int setFileChannel(String ip, int port);

    /**
     * 停止文件通道
     */
    public native int stopFileChannel();

    /**
     * 发送文件
     *
     * @param taskId         任务id
     * @param type           文件类型
     * @param taskPriority   priority of file task（1-3）, see {@link PushTaskPriority}
     * @param filePath       file path
     * @param waitResponse   whether sdk should wait for usr to verify this request.
     * @param extra          extra content to be transmit to backend
     * @param responseFromSv content from svr for usr to verify
     * @return 0 if sucess otherwise fail
     */
    public native int sendFile(long taskId, int type, long taskPriority, String filePath, int waitResponse,
                               byte[] extra, byte[] responseFromSv);

    /**
     * 接收文件
     *
     * @param taskId         任务id
     * @param type           文件类型
     * @param filePath       file path
     * @param downPath       cdn下载地址  如果没有传null或""
     * @param useCDN         用于标示此文件是否使用CDN接口下载
     * @param responseFromSv response form svr
     * @return 0 if link sucess otherwise fail
     */
    public native int receiveFile(long taskId, int type, String filePath, String downPath, int useCDN,
                                  byte[] responseFromSv);


    /**
     * pushCallback may be null; callback() then drops every event.
     */
    public Push(IPushCallback pushCallback) {
        callback = pushCallback;
    }

    @Keep
    public Object callback(int type, int status, String str, byte[] data) {

        // Type codes: 0 connection status, 1 request status, 2 received message, 3 file progress,
        // 4 log. Unknown types and a null callback are ignored, and the result is always null.
        if (callback != null) {
            switch (type) {
                case 0: // 连接状态
                    callback.onConnection(status);
                    break;
                case 4: // 日志
                    callback.onLog(status, str);
                    break;
                case 1: // 请求状态
                    // Types 1 and 2 decode data as a Message; type 3 decodes it as a Progress.
                    IPushCallback.Message msgStatus = IPushCallback.Message.fromBytes(data);
                    callback.onRequested(status, msgStatus.msgType, msgStatus.seqId);
                    break;
                case 2: // 消息结果
                    IPushCallback.Message msgRsp = IPushCallback.Message.fromBytes(data);
                    callback.onReceive(msgRsp.msgType, msgRsp.seqId, msgRsp.body);
                    break;
                case 3: // 文件进度
                    IPushCallback.Progress progress = IPushCallback.Progress.fromBytes(data);
                    callback.onProgress(progress.seqId, progress.state, progress.percent);
                    break;
            }
        }
        return null;
    }


    ///////////////////////////////////ONEWAY PUSH////////////////////////////////////////////////////

    public interface OnPushMessageReceivedListener {

        /**
         * native  推送的原始消息
         *
         * @param activityId
         * @param product      产品id
         * @param type         推送id
         * @param payload      负载数据
         */
        void onPushMessageReceived(long activityId, int product, int type, byte[] payload);
    }

    /**
     * Returns the live shared map, not a copy; iterate it only while synchronized on it, as
     * register and unregister do.
     */
    public Map<Integer, OnPushMessageReceivedListener> receivedListenerMap() {
        return receivedListeners;
    }


    /**
     * Locks the map so changes cannot interleave with a dispatch loop that holds the same lock.
     */
    public static void registerPushMessageReceiveListener(int messageId, OnPushMessageReceivedListener listener) {
        synchronized (receivedListeners) {
            receivedListeners.put(messageId, listener);
        }
    }

    /**
     * 注销监听
     */
    public static void unregisterPushMessageReceiveListener(int messageId) {
        synchronized (receivedListeners) {
            receivedListeners.remove(messageId);
        }
    }


}
