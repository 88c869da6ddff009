/*
 * Sends GET and POST requests through one of two HTTP clients and wraps the reply body in a
 * Response. ApolloHawaii.useSelfNetUtils picks HttpClient2, whose data and charset are copied
 * over, or NetClient, which returns only data so the charset stays "utf-8". Any exception is
 * printed and turned into a null return, and a null HttpClient2 reply also gives null. init
 * prepares both client paths. reportNetEvent sends success or failure events to Omega, each under
 * its own remote switch.
 */
package com.didi.map.common.asset;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.config.HttpClient2;
import com.didi.map.config.HttpManager;
import com.didi.map.config.HttpResponse2;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class NetRequestHelper {

  public NetRequestHelper() {
    // references Hack for the hot-patch tool; never runs
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Result holder: charset defaults to "utf-8", and data stays null until a request fills it.
   */
  public static class Response {
    public byte[] data;
    public String charset;

    public Response() {
      this.data = null;
      this.charset = "utf-8";
      // references Hack for the hot-patch tool; never runs
      if (Boolean.FALSE) {
        try {
          System.out.println(Hack.class);
        } catch (Throwable e) {
        }
      }
    }
  }

  public static Response get(String url) throws Exception {
    try {
      if (ApolloHawaii.useSelfNetUtils()) {
        HttpResponse2 response = HttpClient2.get(url, MapUtil.getUserAgent());
        if (response == null) {
          return null;
        }
        Response response1 = new Response();
        response1.data = response.data;
        response1.charset = response.charset;
        return response1;
      }
      Response response2 = new Response();
      response2.data = NetClient.get(url);
      return response2;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static Response post(String addr, byte[] postData) throws Exception {
    try {
      if (ApolloHawaii.useSelfNetUtils()) {
        HttpResponse2 response = HttpClient2.post(addr, MapUtil.getUserAgent(), postData);
        if (response == null) {
          return null;
        }
        Response response1 = new Response();
        response1.data = response.data;
        response1.charset = response.charset;
        return response1;
      }
      Response response2 = new Response();
      response2.data = NetClient.post(addr, postData);
      return response2;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static void init(Context context) {
    // NetClient is initialized only once, while HttpManager.init runs on every call.
    if (!NetClient.isInitialized()) {
      NetClient.init(context);
    }
    HttpManager.getInstance().init(context);
  }

  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  public static final int MODE_THREE = 3;

  public static final String SUCCESS_EVENT = "NAV_NET_SUCCESS";
  public static final String FAILED_EVENT = "NAV_NET_FAILED";

  public static void reportNetEvent(String eventId, String msg, String errorMsg, String reportUrl, int mapReqScene) {
    // The two switches gate only these two event ids; any other id goes straight on to the null
    // checks.
    if (FAILED_EVENT.equals(eventId) && !MapApolloHawaii.isOmegaNetFailed()) {
      // omega log failed switch.
      return;
    }

    if (SUCCESS_EVENT.equals(eventId) && !MapApolloHawaii.isOmegaNetSuccess()) {
      // omega log success switch
      return;
    }

    // Nothing is sent without an event id and a message.
    if (eventId == null || msg == null) {
      return;
    }

    try {
      Map<String, Object> map = new HashMap<>();
      if (msg != null) {
        map.put("map_name", msg);
      }
      if (errorMsg != null) {
        map.put("map_detail", errorMsg);
      }
      if (reportUrl != null) {
        map.put("map_url", reportUrl);
      }
      // map_req_scene is added only when a report URL is present.
      if (reportUrl != null) {
        map.put("map_req_scene", mapReqScene);
      }
      Omega.trackEvent(eventId, map);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
  }
}
