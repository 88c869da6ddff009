/*
 * Receives GeTui SDK callbacks; DPushManager registers this class as the SDK's intent service. A
 * pass-through message is first acknowledged with a feedback call and logged. If it has a payload,
 * the payload is wrapped in a DPushBody and dispatched to GEITUI_PUSH listeners with topic
 * "getui". A new client id is saved through DPushManager, so getPushId can return it later.
 * Command results are routed by action code to helpers that map the SDK result code to a string
 * resource and log it. Notifications, online state and service pid are only logged.
 */
package com.didi.push.manager;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.push.DPushBody;
import com.didi.push.DPushType;
import com.didi.push.utils.PushLog;
import com.didi.sdk.push.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

public class GeTuiIntentService extends GTIntentService {

    public GeTuiIntentService() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        PushLog.log("GeTuiPushService onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        // Sends feedback for the message's task and message ids with value 90001 before any other
        // processing. The returned boolean only reports whether the SDK accepted the call, and it
        // is just logged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        PushLog.log("call sendFeedbackMessage = " + ((result) ? "success" : "failed"));

        PushLog.log("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkgName + "\ncid = " + cid);

        // A null payload is logged and not dispatched, so listeners receive no DPushBody for that
        // message.
        if (payload == null) {
            PushLog.log("receiver payload = null");
        } else {
            // Decoded with the platform default charset for logging only; listeners receive the
            // raw bytes.
            String data = new String(payload);

            PushLog.log("receiver payload = " + data);
            dispatchPayload(payload);
            PushLog.log("onReceiveMessageData: " + msg.getAppid() + new String(msg.getPayload()));
        }

        PushLog.log("----------------------------------------------------------------------------------------------");
    }

    private void dispatchPayload(byte[] payload) {
        DPushBody pushBody = new DPushBody();
        pushBody.setData(payload);
        // Topic "getui" restricts delivery to listeners whose topic() is exactly "getui".
        DPushManager.getInstance().dispatchPushBody(DPushType.GEITUI_PUSH.getName(), pushBody,"getui");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PushLog.log("GeTuiPushService onReceiveClientId -> " + "clientid = " + clientid);
        // Persisted asynchronously by PushIdStore under the GeTui client id key, replacing any
        // earlier id.
        DPushManager.getInstance().saveGeTuiId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        PushLog.log("GeTuiPushService onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        PushLog.log("GeTuiPushService onReceiveCommandResult -> " + cmdMessage);

        // Action 10009 goes to the tag result, 10010 to bind alias, 10011 to unbind alias and
        // 10006 to feedback; any other action is only logged above. Each cast assumes the SDK
        // pairs the action with that message subclass.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            logBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            logUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        PushLog.log("GeTuiPushService onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkgName + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        PushLog.log("GeTuiPushService onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkgName + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }

    private void logSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // Starts with the unknown-exception text, so a code without a case (for example 20007)
        // still resolves to a string.
        int text = R.string.add_tag_unknown_exception;

        // A code that is not a decimal integer, null included, makes Integer.valueOf throw
        // NumberFormatException, and nothing is logged.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // getResources turns the chosen string resource id into text through this service's
        // resources.
        PushLog.log("GeTuiPushService settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void logBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // Same scheme as logSetTagResult, using codes 30001 to 30008. Unmatched codes keep the
        // unknown-exception text, and a non-numeric code throws in Integer.valueOf.
        int text = R.string.bind_alias_unknown_exception;

        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.bind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        PushLog.log("GeTuiPushService bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void logUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        // Mirrors logBindAliasResult, with the same code values mapped to the unbind strings.
        int text = R.string.unbind_alias_unknown_exception;

        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.unbind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        PushLog.log("GeTuiPushService unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Feedback results have no code to map; every field is logged as received.
     */
    private void logFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        PushLog.log("GeTuiPushService oonReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}
