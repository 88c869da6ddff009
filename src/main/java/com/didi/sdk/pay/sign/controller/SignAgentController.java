/*
 * Holds one shared SignStatus for the sign pages in a single eager instance. initData resets it to
 * an empty list. updatePaytypeAgentData takes a new status, copies each list entry with a known
 * channel id into that channel's own field on the same status, and then makes it the current data.
 * payAgentData is a public field, so callers read it directly.
 */
package com.didi.sdk.pay.sign.controller;

import com.didi.sdk.pay.sign.model.SignInfo;
import com.didi.sdk.pay.sign.model.SignStatus;

import java.util.ArrayList;

/**
 * Keeps the last sign list the pages got (payAgentData), with each channel's sign picked out of it:
 * 133 WeChat, 134 Alipay, 136 bank, 144 QQ, 150 credit card, 152 PayPal.
 */
public class SignAgentController {

    private static final SignAgentController INSTANCE = new SignAgentController();

    public SignStatus payAgentData;

    public static SignAgentController getInstance() {
        return INSTANCE;
    }

    /** Starts from an empty list. */
    public void initData() {
        payAgentData = new SignStatus();
        payAgentData.signInfoArrayList = new ArrayList<>();
    }

    public void updatePaytypeAgentData(SignStatus status) {
        // A null status leaves the current data unchanged.
        if (status == null) {
            return;
        }
        if (status.signInfoArrayList != null) {
            // When two entries share a channel id, the later one wins its field. Entries with
            // other ids stay only in the list.
            for (SignInfo info : status.signInfoArrayList) {
                switch (info.channelId) {
                    case 133:
                        status.signInfo_weixin = info;
                        break;
                    case 134:
                        status.signInfoAlipay = info;
                        break;
                    case 136:
                        status.signInfoBank = info;
                        break;
                    case 144:
                        status.signInfoQQ = info;
                        break;
                    case 150:
                        status.signInfoCreditCard = info;
                        break;
                    case 152:
                        status.signInfoPaypal = info;
                        break;
                    default:
                        break;
                }
            }
        }
        // The incoming status replaces the old one even when its list is null, in which case no
        // per-channel field is filled here.
        payAgentData = status;
    }
}
