/*
 * Answers connectivity questions from ConnectivityManager's active network: whether one is
 * available, its type, a coarse 0–4 speed class, and a toast when offline. Separately, isHttpUri
 * and isHttpUrl check, ignoring case, whether a link uses the http or https scheme.
 */
package com.didi.soda.customer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;

public final class NetworkUtil {

    private static final String HTTP_SCHEME = "http";
    private static final String HTTPS_SCHEME = "https";

    private NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network both give false; otherwise the result is the
        // network's availability flag.
        if (context != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static int getActiveNetworkType(@Nullable Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return info.getType();
            }
        }

        // -1 means no context, no active network, or an unavailable one; it is kept apart from
        // type constants such as TYPE_WIFI and TYPE_MOBILE.
        return -1;
    }

    // 返回 0 无网络或未知, 1 WiFi, 2 2G及其它, 3 3G, 4 4G
    public static int getNetworkClass(Context context) {
        // Unlike the two methods above, this one does not null-check context. Any active network
        // that is neither Wi-Fi nor mobile stays 0, and the availability flag is not consulted.
        int networkClass = 0;

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkClass = 1;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                TelephonyManager manager2 = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Roaming demotes LTE and EVDO_A: roaming LTE fails this test, and any subtype not
                // matched as 3G ends up in class 2, so LTE while roaming reports 2. UMTS and HSDPA
                // give 3 even while roaming.
                if (subType == TelephonyManager.NETWORK_TYPE_LTE
                        && !manager2.isNetworkRoaming()) {
                    networkClass = 4;
                } else if ((subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA)
                        || (subType == TelephonyManager.NETWORK_TYPE_EVDO_A && !manager2.isNetworkRoaming())) {
                    networkClass = 3;
                } else {
                    // 其它
                    if ((subType == TelephonyManager.NETWORK_TYPE_GPRS)
                            || (subType == TelephonyManager.NETWORK_TYPE_EDGE)
                            || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !manager2.isNetworkRoaming())) {
                        // This branch and the else below both assign 2, so any mobile subtype not
                        // matched above, unknown ones included, is class 2.
                        networkClass = 2;
                    } else {
                        // 其它
                        networkClass = 2;
                    }
                }
            }
        }

        return networkClass;
    }

    // 无网络时弹出提示
    public static boolean checkNetworkAndToast() {
        // The application context is read again for the null check and the toast, so a null app
        // context gives false with no toast.
        boolean isNetWorkConnected = isNetworkConnected(AppContextHolder.getAppContext());

        if (!isNetWorkConnected) {
            if (AppContextHolder.getAppContext() != null) {
                ToastHelper2.showShortToast(AppContextHolder.getAppContext(),
                        AppContextHolder.getAppContext().getResources().getString(R.string.customer_net_error_tip),
                        0);
            }
        }

        return isNetWorkConnected;
    }

    public static boolean isHttpUri(@Nullable Uri uri) {
        boolean result = false;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme) && (HTTP_SCHEME.equalsIgnoreCase(scheme)
                    || HTTPS_SCHEME.equalsIgnoreCase(scheme))) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isHttpUrl(@Nullable String url) {
        // An empty or null string returns false before Uri.parse is reached.
        return TextUtils.isEmpty(url) ? false : isHttpUri(Uri.parse(url));
    }
}
