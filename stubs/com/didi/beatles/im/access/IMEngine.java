// Stand-in for the IM (chat) SDK: starts with the host's IMContext and push channel and counts each IM push (its JSON
// "st" session type, 0 when absent) as an unread message. There is no chat screen:
// startChatDetailActivity marks the session's messages read.
package com.didi.beatles.im.access;

import android.content.Context;
import android.util.Log;

import com.didi.beatles.im.IMContextInfoHelper;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didi.beatles.im.manager.IMManager;
import com.didi.beatles.im.module.entity.IMBusinessParam;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IMEngine {
    private static IMEngine instance;
    private static final Map<Integer, IMBusinessConfig> configs = new ConcurrentHashMap<>();
    private final Context context;
    private boolean started;

    private IMEngine(Context context) {
        this.context = context;
    }

    public static synchronized IMEngine getInstance(Context context) {
        if (instance == null) {
            instance = new IMEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void initIMEngine(IMContext imContext, IMAssister assister) {
        IMContextInfoHelper.init(context, imContext);
        started = true;
        assister.createPushChannel(new IMNotifyLister() {
            @Override
            public void onPushArrive(String payload, int pushType) {
                if (!started) {
                    return;
                }
                int sessionType = 0;
                try {
                    sessionType = new JSONObject(payload).optInt("st");
                } catch (Exception e) {
                    Log.w("IMEngine", "push not JSON: " + e);
                }
                IMManager.getInstance().addUnread(sessionType);
            }
        });
    }

    public static void registerBusinessConfig(Context context, int businessId, IMBusinessConfig config) {
        configs.put(businessId, config);
    }

    public void destroyIMEngine() {
        started = false;
    }

    /**
     * Opens no screen in this stub, unlike the IM SDK, where it starts the chat detail activity.
     * Here it only clears the unread count of param's session type.
     */
    public static void startChatDetailActivity(Context context, IMBusinessParam param) {
        IMManager.getInstance().markRead(param.getSessionType());
    }
}
