/*
 * Handles Xiaomi push callbacks for the client that DPushManager registers with MiPushClient.
 * Non-empty pass-through content is converted to bytes and dispatched to XIAO_MI_PUSH listeners
 * with topic "xiaomi". A successful register result passes the registration id to
 * DPushManager.saveMid. A notification click starts the activity named by the message's intent_uri
 * extra, but only if it resolves to an exported activity. Arrivals are only logged, and command
 * results are ignored.
 */
package com.didi.push.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.push.DPushBody;
import com.didi.push.DPushType;
import com.didi.push.utils.PushLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URISyntaxException;
import java.util.List;

public class MMessageReceiver extends PushMessageReceiver {

    /**
     * Last registration id received; it is written on success and used only for logging and
     * saving.
     */
    private String mRegId;

    public MMessageReceiver() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
            PushLog.log("MMessageReceiver  onReceivePassThroughMessage " + message);
            if (message != null && !TextUtils.isEmpty(message.getContent())) {
                // getBytes uses the platform default charset. Null or empty content is dropped
                // without dispatch.
                dispatcherMsg(message.getContent().getBytes());
            }

    }

    private void dispatcherMsg(byte[] payload) {
        DPushBody pushBody = new DPushBody();
        pushBody.setData(payload);
        DPushManager.getInstance().dispatchPushBody(DPushType.XIAO_MI_PUSH.getName(), pushBody,"xiaomi");

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushLog.log("MMessageReceiver  onNotificationMessageClicked() called with: " + "context = [" + context + "], message = [" + message + "]" + message.getExtra());
        if (message != null && message.getExtra() != null && message.getExtra().get("intent_uri") != null) {
            String uri = message.getExtra().get("intent_uri");
            if (!TextUtils.isEmpty(uri)) {
                try {
                    Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                    // Clearing the selector means resolution and launch use the intent's own
                    // target, not a selector intent carried inside the URI.
                    intent.setSelector(null);
                    // NEW_TASK is needed because the activity is started from a receiver context,
                    // not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // the app's push relay reads the message from here
                    intent.putExtra("key_message", message);
                    // Targets that resolve to nothing or to a non-exported activity are logged and
                    // not started.
                    if (isExportedActivity(context, intent)) {
                        context.startActivity(intent);
                    } else {
                        PushLog.log("MMessageReceiver  intent_uri target not exported: " + uri);
                    }
                } catch (URISyntaxException e) {
                    // A malformed URI is only printed, so the click has no further effect.
                    e.printStackTrace();
                }
            }

        }
    }

    private static boolean isExportedActivity(Context context, Intent intent) {
        // Resolves the activity with flags 0. A null result, meaning nothing handles the intent,
        // counts as not exported.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) return false;
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        return activityInfo != null && activityInfo.exported;
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushLog.log("MMessageReceiver  onNotificationMessageArrived() called with: " + "context = [" + context + "], message = [" + message + "]");

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {


    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First command argument, or null when there are none. For a register command it carries
        // the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        PushLog.log("MMessageReceiver  onReceiveRegisterResult() called with: " + "context = [" + context + "], message = [" + message + "]");
        if ("register".equals(command)) {
            // Only result code 0 saves the id, asynchronously through DPushManager; any other code
            // is only logged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PushLog.log("MMessageReceiver  register success " + mRegId);
                DPushManager.getInstance().saveMid(mRegId);
            } else {
                PushLog.log("MMessageReceiver  register fail");

            }
        } else {
            // Any command other than "register" that reaches this callback is logged as a
            // registration failure, together with its reason.
            PushLog.log("MMessageReceiver  register fail" + message.getReason());
        }
    }


}
