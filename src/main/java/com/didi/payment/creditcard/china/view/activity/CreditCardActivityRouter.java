/*
 * Copies the caller's param field by field into an AddCardActivityParam, puts it on an intent for
 * CreditCardAddActivity and starts that from whichever host it got. From a Fragment or Activity
 * the result comes back to that host under requestCode.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;

/**
 * Opens the add-card page with the caller's param, from an Activity or a Fragment for a result, or from any other
 * Context without one.
 */
public class CreditCardActivityRouter {

    public static void launch(Object host, int requestCode, DidiAddCardData.Param param) {
        // A host that is neither a Fragment nor a Context throws ClassCastException here; a
        // detached Fragment gives a null context.
        Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
        AddCardActivityParam activityParam = new AddCardActivityParam();
        // A null param still opens the page, with the activity param left at its defaults.
        if (param != null) {
            activityParam.noticeMsg = param.noticeMsg;
            activityParam.bindType = param.bindType;
            activityParam.isSupportOcr = param.isSupportOcr;
            activityParam.isSupportOcrVerify = param.isSupportOcrVerify;
            activityParam.orderId = param.orderId;
            activityParam.productLine = param.productLine;
            activityParam.isSignAfterOrder = param.isSignAfterOrder;
            activityParam.isNeedQueryResult = param.isNeedQueryResult;
            activityParam.safeMsg = param.safeMsg;
            activityParam.apolloName = param.apolloName;
        }
        Intent intent = new Intent(context, CreditCardAddActivity.class);
        intent.putExtra(CreditCardAddActivity.CREDIT_CARD_EXTRA_PARAM, activityParam);
        // Fragment is checked first so the result reaches the fragment's onActivityResult rather
        // than its activity's.
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else {
            // Needed to start an activity from a non-Activity context; requestCode is unused in
            // this branch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
