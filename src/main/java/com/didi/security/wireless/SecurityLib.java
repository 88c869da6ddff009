package com.didi.security.wireless;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Builds the bytes of one security report: the message, the dispatcher's location and ids and,
 * for a full data set, the device data DAQUtils reads. The result is UTF-8 JSON.
 */
public class SecurityLib {

    public static byte[] makeData(Context context, ISecurityDispatcher dispatcher, SecurityMessage msg) {
        try {
            JSONObject data = new JSONObject();
            data.put("role", msg.role);
            data.put("type", msg.eventType);
            data.put("data", msg.eventData);
            data.put("auto", msg.auto);
            data.put("time", System.currentTimeMillis());
            data.put("key", SecurityManager.getAppKey());
            data.put("lng", dispatcher.getLng());
            data.put("lat", dispatcher.getLat());
            data.put("a3", dispatcher.getA3());
            data.put("suuid", dispatcher.getSuuid());
            if (msg.fullDataSet) {
                data.put("androidId", DAQUtils.getAndroidId(context));
                data.put("pkg", DAQUtils.getPackageName(context));
                data.put("ver", DAQUtils.getVersionName(context));
                data.put("net", DAQUtils.getNetworkType(context));
                data.put("root", DAQUtils.isRooted());
                data.put("mem", DAQUtils.getMemoryInfo());
            }
            return data.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            return null;
        }
    }
}
