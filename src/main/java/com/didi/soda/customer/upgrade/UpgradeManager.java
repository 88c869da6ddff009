/*
 * Connects the upgrade SDK to app data and starts it. configure registers providers for business
 * id, city, token, phone, channel and notification content. Everything except the channel is a
 * callback, so the SDK reads current values whenever it asks rather than the values present when
 * configure ran. init or initImmediately then starts the SDK asynchronously.
 */
package com.didi.soda.customer.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.sdk.util.SystemUtil;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.ResourceUtil;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.didichuxing.upgrade.sdk.UpgradeSDK;

/**
 * Configures and starts the upgrade SDK.
 */
public class UpgradeManager {

    private static final String TAG = "UpgradeManager";

    /**
     * This delay in milliseconds is passed to AsyncInit, so init starts the SDK about three
     * seconds after the call.
     */
    private static final int INIT_DELAY_MS = 3000;

    public static void configure() {
        UpgradeSDK instance = UpgradeSDK.getInstance();
        instance.setBusinessId(new UpgradeConfig.IGetBusinessId() {
            @Override
            public int getBusinessId() {
                // The business id is a fixed constant, and the same value is returned on every
                // call.
                return 379;
            }
        });

        instance.setCityCode(new UpgradeConfig.IGetCityId() {
            @Override
            public String getCityId() {
                // The cached city id is sent as its decimal string; for example, a cached id of 1
                // is sent as "1".
                return String.valueOf(LocationUtil.getCachedCityId());
            }
        });

        instance.setDiDiToken(new UpgradeConfig.IGetDidiToken() {
            @Override
            public String getDidiToken() {
                // The token and phone number are fetched from OneSdkUtil on each request, so a
                // later login is reflected without calling configure again.
                return OneSdkUtil.getToken();
            }
        });

        instance.setPhoneNumber(new UpgradeConfig.IGetPhone() {
            @Override
            public String getPhone() {
                return OneSdkUtil.getPhone();
            }
        });

        // The channel is read once here, unlike the other values, which are read lazily.
        instance.setChannel(SystemUtil.getChannelId());

        // The notification icon, title, text and ticker come from app resources at the moment the
        // SDK asks for them.
        instance.setNotifyParams(new UpgradeConfig.IGetNotifyParams() {
            @NonNull
            @Override
            public int getIconId() {
                return R.drawable.soda_app_icon;
            }

            @NonNull
            @Override
            public String getNotifyTitle() {
                return ResourceUtil.getString(R.string.soda_app_name);
            }

            @NonNull
            @Override
            public String getNotifyText() {
                return ResourceUtil.getString(R.string.customer_upgrade_notify_text);
            }

            @NonNull
            @Override
            public String getNotifyTicker() {
                return ResourceUtil.getString(R.string.customer_upgrade_notify_ticker);
            }
        });
    }

    /**
     * Do initialization after a delay
     *
     * @param context context used by the upgrade SDK
     */
    public static void init(Context context) {
        UpgradeSDK.getInstance().AsyncInit(context, INIT_DELAY_MS);
    }

    public static void initImmediately(Context context) {
        // Starts initialization without the INIT_DELAY_MS wait that init uses.
        UpgradeSDK.getInstance().AsyncInitImmediately(context, true);
    }
}
