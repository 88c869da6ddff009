/*
 * Connects the IM engine to the app's push service. init creates the push channel and an assister
 * once, then initialises the engine. When the engine calls createPushChannel, the assister stores
 * the engine's notify listener and registers the channel with PushServiceProxy. Payloads reach
 * that listener through ImPushChannel.onMessage, or through onPushReceived when their "lt" field
 * equals IM_PUSH_TYPE. destroy keeps pushChannel, so a later init reuses it.
 */
package com.didi.soda.customer.support;

import android.content.Context;
import android.text.TextUtils;

import com.didi.beatles.im.access.IMAssister;
import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.push.PushServiceProxy;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushHandler;
import com.didi.soda.onesdk.layer.serviceinterface.push.WMPushType;

import org.json.JSONObject;

public class ImManager {

    private static final String PUSH_CHANNEL_ID = "4096";
    private static ImPushChannel pushChannel;
    private static IMNotifyLister notifyListener;
    private static IMAssister imAssister;
    private static final String IM_PUSH_TYPE = "259";

    public static void init(Context context) {
        // Any exception during setup is printed and swallowed, so a failure never reaches the
        // caller.
        try {
            // Init IM engine
            if (null == pushChannel) {
                pushChannel = new ImPushChannel();
            }

            // 实现MessageAssister
            if (null == imAssister) {
                imAssister = new IMAssister() {
                    @Override
                    public void createPushChannel(IMNotifyLister imNotifyLister) {
                        notifyListener = imNotifyLister;
                        PushServiceProxy.getInstance().addPushListener(pushChannel);
                    }
                };
            }

            IMEngine.getInstance(context.getApplicationContext()).initIMEngine(new ImContextImpl(), imAssister);
            IMEngine.registerBusinessConfig(context, 379, new IMBusinessConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static void destroy() {
        IMEngine.getInstance(AppContextHolder.getAppContext()).destroyIMEngine();
        PushServiceProxy.getInstance().removePushListener(pushChannel);
        // With imAssister cleared, the next init builds a fresh assister. With notifyListener
        // cleared, pushes that arrive in between are dropped instead of forwarded.
        imAssister = null;
        notifyListener = null;
    }

    public static boolean onPushReceived(String payload, int pushType) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            // A matching "lt" is claimed and returns true even when no listener is set; malformed
            // JSON or any other type returns false.
            if (null != jsonObject.optString("lt") && jsonObject.optString("lt").equals(IM_PUSH_TYPE)) {
                if (notifyListener != null) {
                    notifyListener.onPushArrive(payload, pushType);
                }
                return true;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    /**
     * 接入方实现{@link PushHandler}，从而监听推送、静默推送、透传消息
     */
    static class ImPushChannel extends PushHandler {

        ImPushChannel() {
        }

        @Override
        public void onMessage(String channelId, byte[] data) {
            // The bytes are decoded with the platform default charset. Empty payloads are skipped,
            // and each forwarded payload is passed with the fixed type 104.
            String payloadJson = new String(data);
            if (!TextUtils.isEmpty(payloadJson) && notifyListener != null) {
                notifyListener.onPushArrive(payloadJson, 104);
            }
        }

        @Override
        public String getName() {
            return PUSH_CHANNEL_ID;
        }

        @Override
        public WMPushType getPushType() {
            return WMPushType.TENCENT_PUSH;
        }

    }
}
