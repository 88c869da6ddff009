/*
 * Holds the inputs for the no-password sign flow. Param travels in the launch intent under
 * NO_PASSWORD_PARAM, and its listener travels with it, so INoPasswordFinishListener must extend
 * Serializable. sNewGuideSign is a mutable static flag shared across the whole process.
 */
package com.didi.sdk.payment;

import android.app.Activity;

import java.io.Serializable;

/**
 * 免密支付数据结构
 */
@Deprecated
public class DIdiNoPasswordData {

    public static class Param implements Serializable {

        public static final String ORIGIN_ID_BRAZIL = "5"; // source id of Brazil
        public static final int BIND_TYPE_USER_GUIDE = 5;
        /**
         * 绑定类型
         */
        public int bindType;

        /**
         * 一次性权值
         */
        public String token;

        /**
         * Receives an Activity in onFinish and is serialized along with the rest of Param.
         */
        public INoPasswordFinishListener listener;

        public String deviceId;

        public String originId;

        public String payFlag;

        public String suuid;
    }

    /**
     * 注册结束监听
     */
    public interface INoPasswordFinishListener extends Serializable {

        /**
         * 回调
         */
        void onFinish(Activity activity);
    }

    public static final String NO_PASSWORD_PARAM = "noPasswordParam";

    /**
     * 是否处于新的引导
     */
    public static boolean sNewGuideSign = false;
}
