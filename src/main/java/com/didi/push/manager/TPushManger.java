/*
 * Implements the push manager for this channel by delegating to the TPushConnImp singleton. init
 * prepares the client, creates a DefaultConnectionListener and registers it for connection codes,
 * and watches the network so a regained connection triggers an immediate retry. start and
 * setConfig only forward, so setConfig must come first. Topic listeners go into the static Push
 * registry keyed by the numeric topic, and each received message is wrapped in a DPushBody and
 * dispatched through DPushManager. Outgoing messages are dropped unless the client reports a
 * connection, and then go to TPushConnImp.request.
 */
package com.didi.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.didi.push.DPushBody;
import com.didi.push.DPushListener;
import com.didi.push.DPushType;
import com.didi.push.IPushId;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.tencent.DefaultConnectionListener;
import com.didi.push.tencent.Push;
import com.didi.push.utils.PushLog;

import java.io.IOException;

class TPushManger implements IPushManger {
    /**
     * Created in init, registered for connection codes, retried when the network returns, and
     * unregistered in destroy.
     */
    private DefaultConnectionListener connectionListener;
    private NetworkManager networkManager = new NetworkManager();
    private DPushManager dPushManager;

    TPushManger(DPushManager manager) {
        this.dPushManager = manager;
    }

    @Override
    public void init(Context context) {
        // The client is initialized before the listener and network watcher, so a network event
        // that triggers a retry finds the client ready.
        TPushConnImp.getInstance().init(context);
        connectionListener = new DefaultConnectionListener(context);
        networkManager.init(context);

        networkManager.addNetworkListener(new NetworkManager.NetworkStateListener() {
            @Override
            public void onConnected() {
                // When the network comes back, the listener retries the connection now instead of
                // waiting.
                connectionListener.retryConnectionNow();
                PushLog.log("收到网络连上变化通知!");
            }

            @Override
            public void onDisconnected() {
                PushLog.log("收到网络断开变化通知!");

            }
        });
        registerPushConnection(connectionListener);
    }

    @Override
    public void setConfig(IPushManger.Builder builder) {
        // Only stores the builder. Nothing connects until start.
        TPushConnImp.getInstance().setPushConfig(builder);
    }

    @Override
    public void start(Context context, boolean loggedIn, IPushManger.Builder builder) {
        // Uses the configuration stored earlier through setConfig. loggedIn is passed on as the login
        // flag.
        TPushConnImp.getInstance().startPush(loggedIn);
    }

    @Override
    public void registerPush(final DPushListener dPushListener) {
        if (dPushListener != null) {
            int topic = -1;
            try {
                // The topic must parse as an int. A non-numeric topic is printed and the listener
                // is not registered.
                topic = Integer.parseInt(dPushListener.topic());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            PushLog.log("register topic------->" + dPushListener.topic());
            Push.registerPushMessageReceiveListener(topic, new Push.OnPushMessageReceivedListener() {
                @Override
                public void onPushMessageReceived(long msgId, int productId, int msgType, byte[] data) {
                    DPushBody dPushBody = new DPushBody();
                    dPushBody.setData(data);
                    // The body's topic is the received msgType, while dispatch uses the listener's
                    // topic string. For example, listener "5" receiving msgType 7 gets a body with
                    // topic "7" dispatched under "5".
                    dPushBody.setTopic(String.valueOf(msgType));
                    PushLog.log("receiver topic------->" + dPushListener.topic());
                    // new String uses the platform default charset.
                    PushLog.log("onPushMessageReceived() called with: productId = [" + productId + "], msgType = [" + msgType + "], data = [" + new String(data) + "]");
                    dPushManager.dispatchPushBody(DPushType.TENCENT_PUSH.getName(), dPushBody, dPushListener.topic());
                }
            });
        }

    }

    @Override
    public void unregisterPush(DPushListener dPushListener) {
        if (dPushListener != null && !TextUtils.isEmpty(dPushListener.topic())) {
            // Unlike registerPush, a non-numeric topic here throws NumberFormatException to the
            // caller.
            Push.unregisterPushMessageReceiveListener(Integer.parseInt(dPushListener.topic()));
        }
    }

    @Override
    public void registerPushConnection(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        TPushConnImp.getInstance().addConnectionListener(connectionCodeListener);
    }

    @Override
    public void unregisterPushConnection(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        TPushConnImp.getInstance().removeConnectionListener(connectionCodeListener);
    }

    @Override
    public boolean isConnected() {
        return TPushConnImp.getInstance().isConnected();
    }


    @Override
    public void sendPushMessage(int msgType, byte[] body) {
        // When disconnected, the message is logged and discarded, with no queueing.
        if (!TPushConnImp.getInstance().isConnected()) {
            PushLog.log("长链接断开 无法发送数据----->");
            return;
        }
        SendRequest request = new SendRequest();
        request.msgType = msgType;
        request.data = body;
        dispatchSend(IPushManger.TPushSendType.SEND_MESSAGE, request);
    }

    @Override
    public void sendPushMessage(int msgType, byte[] body, byte[] seqId) {
        if (!TPushConnImp.getInstance().isConnected()) {
            return;
        }
        SendRequest request = new SendRequest();
        request.msgType = msgType;
        request.data = body;
        // Sends directly with the caller's seqId buffer and no reply requested. This skips
        // dispatchSend, so an UnsatisfiedLinkError reaches the caller.
        TPushConnImp.getInstance().request(request.msgType, request.data, 0, seqId, false);
    }

    @Override
    public void stopConnChannel() {
        TPushConnImp.getInstance().stopConnChannel();
    }

    @Override
    public void startConnChannel() {
        TPushConnImp.getInstance().startConnChannel();
    }

    /**
     * Stops neither the loop nor the channel. It only detaches the listener and stops network
     * watching.
     */
    @Override
    public void destroy() {
        unregisterPushConnection(connectionListener);
        networkManager.destroy();
    }

    @Override
    public void getPushId(IPushId pushId) {
    }

    @Override
    public void saveMid(String mid) {
    }

    @Override
    public void saveGeTuiId(String geTuiId) {
    }

    @Override
    public void setPushLogger(IPushManger.PushLogger logger) {
    }


    /**
     * Only SEND_MESSAGE is used by the callers shown here. Native link errors are printed and
     * swallowed, and other throwables propagate.
     */
    private static void dispatchSend(final IPushManger.TPushSendType type, final SendRequest request) {
        try {
            switch (type) {
                case SEND_MESSAGE:
                    // A fresh buffer of the same length as the shared seqId, so this send does not
                    // write into the shared array. A reply is requested.
                    TPushConnImp.getInstance().request(request.msgType, request.data, 0, new byte[IMPushCallBack.seqId.length], true);
                    break;
                case SEND_MESSAGE_RESPONSE:
                    // These cases pass the single shared seqId array, so concurrent sends would
                    // write into the same buffer.
                    TPushConnImp.getInstance().request(request.msgType, request.data, 0, IMPushCallBack.seqId, request.needResponse);
                    break;
                case SEND_AUDIO:
                    TPushConnImp.getInstance().sendFile(request.fileId, request.msgType, request.fileOffset, request.filePath, 0, request.fileData, IMPushCallBack.seqId);
                    break;
                case RECEIVER_AUDIO:
                    TPushConnImp.getInstance().receiveFile(request.fileId, request.msgType, request.fileName, request.filePath, 0, IMPushCallBack.seqId);
                    break;
                default:
                    break;
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }


    public interface IMPushCallBack {
        /**
         * Interface fields are implicitly public static final, so this is one array for the whole
         * process. Its reference is fixed but its eight bytes can change.
         */
        byte[] seqId = new byte[8];

        void response(int errorCode, byte[] data) throws IOException;
    }


    /**
     * A plain holder whose private fields the enclosing class can set directly. Unset fields keep
     * their defaults of 0, null or false.
     */
    private static class SendRequest {
        private int msgType;
        private byte[] data;
        private byte[] fileData;
        private long fileId;
        private long fileOffset;
        private String filePath;
        private String fileName;
        private boolean needResponse;
        private IMPushCallBack callback;
    }

}
