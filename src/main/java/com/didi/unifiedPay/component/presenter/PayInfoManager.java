/*
 * Keeps one PayInfoManager per language key, each mapping an order id to the last PayInfo stored
 * for it; getVoucherInfo reads that stored bill and returns its first deduction of type 1.
 */
package com.didi.unifiedPay.component.presenter;

import com.didi.unifiedPay.sdk.model.DeductionInfo;
import com.didi.unifiedPay.sdk.model.PayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The last bill loaded for each order, kept per language.
 */
public class PayInfoManager {
    private static final Map<String, PayInfoManager> INSTANCES = new HashMap<>();
    private final Map<String, PayInfo> mPayInfos = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls for the same language share one instance; a null
     * lang is a valid HashMap key.
     */
    public static synchronized PayInfoManager getInstance(String lang) {
        PayInfoManager manager = INSTANCES.get(lang);
        if (manager == null) {
            manager = new PayInfoManager();
            INSTANCES.put(lang, manager);
        }
        return manager;
    }

    public PayInfo getmPayInfo(String oid) {
        return mPayInfos.get(oid);
    }

    public void setmPayInfo(String oid, PayInfo payInfo) {
        mPayInfos.put(oid, payInfo);
    }

    public DeductionInfo getVoucherInfo(String oid) {
        PayInfo payInfo = mPayInfos.get(oid);
        // Returns null when no bill is stored for oid, or when its detail or deduction list is
        // absent.
        if (payInfo == null || payInfo.billDetail == null || payInfo.billDetail.deductions == null) {
            return null;
        }
        for (DeductionInfo info : payInfo.billDetail.deductions) {
            if (info != null && info.type == 1) {
                return info;
            }
        }
        return null;
    }

    public void clearPayInfo() {
        mPayInfos.clear();
    }

    public void clearData() {
        mPayInfos.clear();
    }
}
