/*
 * Holds process-wide upgrade settings as mutable static fields that the host app assigns before
 * use. The plain values are the request host, channel, custom dialog or layout, and extra business
 * parameters. Everything else is supplied through small single-method provider interfaces, which
 * the SDK can query when it needs a value such as an identity, locale, location or notification
 * text. Providers that are never assigned stay null, and strings stay empty, so any code that
 * reads them must cope with the unset case. Because the fields are static, every part of the SDK
 * in the same process sees the same configuration.
 */
package com.didichuxing.upgrade.sdk;

import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.view.IUpgradeDialog;

import java.util.Map;

public class UpgradeConfig {

    /**
     * 渠道
     */
    public static String channel = "";

    /**
     * http 请求url
     */
    public static String host = "";

    /**
     * 自定义dialog view
     */
    public static IUpgradeDialog iUpgradeDialog;

    /**
     * 自定义弹窗布局文件id
     * 注意:使用sdk内置的dialog时此属性无效
     */
    public static int customUpgradeLayoutId = -1;

    /**
     * 自定义升级业务参数
     */
    public static Map<String, String> customParam = null;

    /**
     * Sets no state, because all settings live in the static fields.
     */
    public UpgradeConfig() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /// 获取业务ID ----------------开始---------------//
    public static IGetBusinessId iGetBusinessId = null;

    /**
     * Each provider interface here follows the same pattern: the host implements it and assigns
     * the matching static field, and the SDK calls it whenever the value is needed.
     */
    public interface IGetBusinessId {
        int getBusinessId();
    }
    /// 获取业务ID ----------------结束---------------//

    /// 获取业务名称 ----------------开始---------------//
    public static IGetBusinessName iGetBusinessName = null;

    public interface IGetBusinessName {
        String getBusinessName();
    }
    /// 获取业务名称 ----------------结束---------------//

    /// 获取滴滴token ----------------开始---------------//
    public static IGetDidiToken iGetDidiToken = null;

    public interface IGetDidiToken {
        String getDidiToken();
    }
    /// 获取滴滴token ----------------结束---------------//

    /// 获取滴滴手机号 ----------------开始---------------//
    public static IGetPhone iGetPhone = null;

    public interface IGetPhone {
        String getPhone();
    }
    /// 获取滴滴手机号 ----------------结束---------------//

    /// 获取公共参数Uid ----------------开始---------------//
    public static IGetUid iGetUid = null;

    /**
     * Despite the field's generic name, the single method returns the passenger uid string.
     */
    public interface IGetUid {
        String getDidiPassengerUid();
    }
    /// 获取公共参数Uid ----------------结束---------------//

    /// 获取公共参数语言 ----------------开始---------------//
    public static IGetLanguage iGetLanguage = null;

    public interface IGetLanguage {
        String getAppLanguage();
    }
    /// 获取公共参数语言 ----------------结束---------------//

    ///-- 获取城市ID -----------
    public static IGetCityId iGetCityId = null;

    /**
     * City id and coordinates are returned as Strings, not numbers, so any formatting is left to
     * the host.
     */
    public interface IGetCityId {
        String getCityId();
    }

    ///-- 获取经度信息 -----------
    public static IGetLongitude iGetLongitude = null;

    public interface IGetLongitude {
        String getLongitude();
    }

    ///-- 获取纬度信息 -----------
    public static IGetLatitude iGetLatitude = null;

    public interface IGetLatitude {
        String getLatitude();
    }

    /**
     * 外部展示的通知参数
     */
    public static IGetNotifyParams iGetNotifyParams = null;

    public interface IGetNotifyParams {
        /**
         * 通知图标
         */
        @NonNull
        int getIconId();

        /**
         * 标题
         */
        @NonNull
        String getNotifyTitle();

        /**
         * 内容
         */
        @NonNull
        String getNotifyText();

        /**
         * 底部提示
         */
        @NonNull
        String getNotifyTicker();
    }
}
