/*
 * Adapts the Push client to the TPushConn contract as one shared instance, and is also the
 * callback object that Push reports to. startPush drives startup in a fixed order: config, then
 * startLoop, which runs the client loop on its own thread, then startConnChannel, which builds a
 * UserAgent from the stored builder and device data, then setFileChannel. The started flag lets
 * startPush skip a second start and is cleared by logout, destoryNow, destroy and
 * startPush(false). Connection result codes go to registered listeners on the main thread, and
 * incoming messages go to a PushReceiverHandle built on the same client. setPushConfig and init
 * must run before startConnChannel, because it reads pushConfig and appContext.
 */
package com.didi.push.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.push.IPushCallback;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.TPushConn;
import com.didi.push.protobuffer.CoordinateType;
import com.didi.push.protobuffer.UserAgent;
import com.didi.push.tencent.Push;
import com.didi.push.tencent.handle.PushReceiverHandle;
import com.didi.push.utils.PushLog;
import com.didi.push.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TPushConnImp implements IPushCallback, TPushConn {


    /**
     * A synchronized list, because listeners are added and removed on caller threads while
     * notifyReconnection reads the list on the main thread.
     */
    private List<IPushStatus.ConnectionCodeListener> connectionListeners = Collections.synchronizedList(new ArrayList<IPushStatus.ConnectionCodeListener>());
    /**
     * Bound to the main looper, so every listener callback from notifyReconnection runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Push pushClient;
    private static final String DEFAULT_FILE_HOST = "file.push.example";
    private static final String DEFAULT_FILE_PORT = "11116";
    /**
     * Returned by startConnChannel when the config is incomplete.
     */
    private static final int ERROR_CODE = -1;
    public static final int FILE_CHANNEL_ERROR = -2;
    private Thread loopThread;
    private Context appContext;
    private IPushManger.Builder pushConfig;
    private static TPushConnImp instance;
    private PushReceiverHandle receiverHandle;
    /**
     * Set by startConnChannel just before the client call, and checked by startPush to avoid
     * starting twice.
     */
    private boolean started = false;

    /**
     * Passes this as the client's callback, so onConnection, onReceive and the other callbacks
     * below arrive on this instance.
     */
    private TPushConnImp() {
        pushClient = new Push(this);
        receiverHandle = new PushReceiverHandle(pushClient);
    }

    /**
     * Double-checked lazy creation under the class lock, so concurrent first calls create only one
     * instance.
     */
    public static TPushConnImp getInstance() {
        if (instance == null) {
            synchronized (TPushConnImp.class) {
                if (instance == null) {
                    instance = new TPushConnImp();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the builder reference itself, and startConnChannel and setFileChannel read its fields
     * at call time. A later change to the builder takes effect on the next start.
     */
    void setPushConfig(IPushManger.Builder builder) {
        this.pushConfig = builder;
    }

    public void setContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Keeps the application context rather than the passed one, and initializes the client, which
     * needs the context before any other client call.
     */
    public TPushConnImp init(Context context) {
        this.appContext = context.getApplicationContext();
        pushClient.init(appContext);
        return this;
    }


    @Override
    public int config() {
        // Passes a fixed set of tuning values to the client and returns its result code unchanged.
        return pushClient.config(1024, 1024, 5, 5, 30, 3, 5, 102400, 1024, 1, 5, 5, 15, 16, 120, 30, 16, 128);
    }

    @Override
    public int startConnChannel() {
        int ret = ERROR_CODE;
        // Without a config, phone or token this returns -1 and never touches the client or
        // started.
        if (pushConfig == null || TextUtils.isEmpty(pushConfig.phone) || TextUtils.isEmpty(pushConfig.token)) {
            PushLog.log("phone is null or token is null");
            return ret;
        }
        String token = pushConfig.token;
        String phone = pushConfig.phone;
        String pushIp = pushConfig.pushIp;
        String portStr = pushConfig.pushPort;
        int role = pushConfig.role;
        // Both the push IP and the port string are required. Otherwise control skips to the log at
        // the end and returns -1.
        if (!TextUtils.isEmpty(pushIp) && !TextUtils.isEmpty(portStr)) {
            int port = 0;
            try {
                // A non-numeric port is only printed, so the connection is still attempted with
                // port 0.
                port = Integer.valueOf(portStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String osVersion = Build.VERSION.RELEASE;
            String model = TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
            String appVersion = pushConfig.versionCode;
            // The coordinates are fixed at zero, so the location field never carries a real
            // position.
            Double lat = 0.0;
            Double lng = 0.0;
            // The returned array holds the carrier at index 0 and the network type at index 1, and
            // a null entry becomes an empty string.
            String[] netWorkType = SystemUtil.getNetWorkType(appContext);
            String network = netWorkType[1] == null ? "" : netWorkType[1];
            String op = netWorkType[0] == null ? "" : netWorkType[0];

            UserAgent.Builder builder = new UserAgent.Builder();
            builder.os_type("android");
            builder.os_ver(osVersion);
            builder.model(model);
            builder.client_ver(appVersion);
            builder.network(network);
            // With lat and lng at 0.0 this yields the GCJ_02 enum value followed by
            // ",0.00000,0.00000".
            builder.location(String.format("%d,%3.5f,%3.5f", CoordinateType.GCJ_02.getValue(), lat, lng));
            builder.carrier_operator(op);
            UserAgent userAgent = builder.build();

            PushLog.log("pushIp = " + pushIp + " pushPort = " + port + " phone = " + phone + " role = " + role);
            PushLog.log("token length = " + token.length());
            // The flag is set before the client call and ignores its return code, so a failed
            // start still makes startPush skip until something clears the flag.
            started = true;
            PushLog.log("准备启动腾讯push startConnChannel ");
            ret = pushClient.startConnChannel(pushIp, port, role, phone, token, userAgent.toByteArray());
            return ret;
        }
        PushLog.log("startConnChannel: pushIp is" + pushIp + " portStr" + portStr);
        return ret;
    }

    @Override
    public int startLoop() {
        // A still-running loop thread only gets its interrupt flag set, and a new thread is
        // started either way.
        if (loopThread != null && loopThread.isAlive()) {
            PushLog.log("轮训线程被打断了");
            loopThread.interrupt();
        }

        loopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PushLog.log("startLooper run() called with:");
                    pushClient.startLoop();
                    PushLog.log("interrupt startLooper run() called with:");
                } catch (Exception e) {
                    PushLog.log("startLooper error");
                    e.printStackTrace();
                }
            }
        }, "TPush");
        // Always returns 0. Failures inside the loop thread are only logged there.
        loopThread.start();
        return 0;
    }

    @Override
    public int setFileChannel() {
        String fileIP = DEFAULT_FILE_HOST;
        // The defaults are used unless the config has both fileIP and filePort. A non-numeric
        // configured port makes parseInt throw NumberFormatException to the caller.
        int filePort = Integer.parseInt(DEFAULT_FILE_PORT);
        if (pushConfig != null && !TextUtils.isEmpty(pushConfig.fileIP) && !TextUtils.isEmpty(pushConfig.filePort)) {
            fileIP = pushConfig.fileIP;
            filePort = Integer.parseInt(pushConfig.filePort);
        }
        PushLog.log("fileIP= " + fileIP + "   filePort=" + filePort);
        pushClient.setFileChannel(fileIP, filePort);
        return 0;
    }

    @Override
    public int stopLoop() {
        PushLog.log("stopLoop() called with: " + started);
        // Logs the flag but does not change it. logout and destoryNow clear it before calling
        // this.
        return pushClient.stopLoop();
    }

    @Override
    public int request(int msgType, byte[] data, int priority, byte[] seqIdOut, boolean recvReply) {
        // The byte arrays print through the default Object toString, which shows identity and not
        // content.
        PushLog.log("request() called with: msgType = [" + msgType + "], data = [" + data + "], priority = [" + priority + "], seqIdOut = [" + seqIdOut + "], needResponse = [" + recvReply + "]");
        return pushClient.request(msgType, data, priority, seqIdOut, recvReply);
    }

    @Override
    public void destroy() {
        // Clears the flag before destroying the client, so a later startPush(true) runs the full
        // startup again.
        started = false;
        pushClient.destory();
    }

    @Override
    public int stopConnChannel() {
        return pushClient.stopConnChannel();
    }

    @Override
    public int sendFile(long appId, int requestId, long offsetPos, String filePath, int priority, byte[] fileMd5, byte[] seqId) {
        // The priority parameter is not forwarded, and the client always receives 0.
        return pushClient.sendFile(appId, requestId, offsetPos, filePath, 0, fileMd5, seqId);
    }

    @Override
    public int receiveFile(long downloadId, int requestId, String md5, String saveFilePath, int priority, byte[] seqId) {
        // As in sendFile, the client always receives priority 0.
        return pushClient.receiveFile(downloadId, requestId, md5, saveFilePath, 0, seqId);
    }

    @Override
    public boolean isConnected() {
        return pushClient.isConnected();
    }

    /**
     * loggedIn is the login flag. True starts only when not already started. False only clears
     * started and leaves the loop running.
     */
    public void startPush(boolean loggedIn) {
        if (loggedIn) {

            if (started) {
                PushLog.log(" 腾讯push 已经启动的了！！！！！ startPush");
            } else {
                try {
                    // Steps run in this order, and the first throw skips the rest.
                    // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own
                    // catch to be printed and swallowed.
                    config();
                    startLoop();
                    startConnChannel();
                    setFileChannel();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PushLog.log(" 腾讯push 未登录！！！！！");
            started = false;
        }
    }

    /**
     * Stops only the loop. The connection channel and the client object are left as they are, and
     * native link errors are logged rather than thrown.
     */
    public void logout() {
        started = false;
        try {
            stopLoop();
            PushLog.log("pushLogout method call");
        } catch (UnsatisfiedLinkError e) {
            PushLog.log("pushLogout method call  error() java.lang.UnsatisfiedLinkError with: ");
            e.printStackTrace();
        } catch (Exception e) {
            PushLog.log("pushLogout method call  error() java.lang.Exception with: ");
            e.printStackTrace();
        }
    }

    /**
     * Behaves the same as logout and differs only in its log text.
     */
    public void destoryNow() {
        started = false;
        try {
            stopLoop();
            PushLog.log("distoryNow ");
        } catch (UnsatisfiedLinkError e) {
            PushLog.log("distoryNow  error() java.lang.UnsatisfiedLinkError with: ");
            e.printStackTrace();
        } catch (Exception e) {
            PushLog.log("distoryNow  error() java.lang.Exception with: ");
            e.printStackTrace();
        }

    }

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is notified twice. remove
     * drops only one occurrence.
     */
    void addConnectionListener(IPushStatus.ConnectionCodeListener connectionListener) {
        if (connectionListener != null) connectionListeners.add(connectionListener);

    }

    void removeConnectionListener(IPushStatus.ConnectionCodeListener connectionListener) {
        if (connectionListener != null) connectionListeners.remove(connectionListener);

    }


    @Override
    public void onConnection(final int retCode) {
        PushLog.log("onConnection() called with: retCode = [" + retCode + "]");
        notifyReconnection(retCode);
    }

    @Override
    public void onRequested(int retCode, int msgType, byte[] seqId) {
        PushLog.log("onRequested()1 called with: retCode = [" + retCode + "], msgType = [" + msgType + "], seqId = [" + seqId + "]");

    }

    @Override
    public void onReceive(int msgType, byte[] seqId, byte[] data) {
        PushLog.log("onReceive() called with: msgType = [" + msgType + "], seqId = [" + seqId + "], data = [" + data + "]");
        // Incoming data goes to the handle that wraps the same client, while the other callbacks
        // here only log.
        receiverHandle.onReceive(msgType, seqId, data);

    }

    @Override
    public void onProgress(byte[] seqId, int progressState, int progressPercent) {
        PushLog.log("onProgress() called with: seqId = [" + seqId + "], progressState = [" + progressState + "], progressPercent = [" + progressPercent + "]");
    }

    @Override
    public void onLog(int level, String message) {
    }

    /**
     * retCode is final so the posted Runnable can capture it. Listeners are called in registration
     * order.
     */
    private void notifyReconnection(final int retCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < connectionListeners.size(); i++) {
                    connectionListeners.get(i).onPushReConnection(retCode);
                }
            }
        });

    }
}
