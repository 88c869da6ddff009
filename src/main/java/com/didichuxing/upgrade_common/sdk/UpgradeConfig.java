/*
 * Process-wide static settings: UpgradeSDK's setters write them and the request code reads them.
 * Each starts empty, -1 or null until set, and because they are static they are shared by every
 * UpgradeSDK instance.
 */
package com.didichuxing.upgrade_common.sdk;

import java.util.Map;

public class UpgradeConfig {

  public static String phoneNumber = "";
  public static String cityID = "";
  public static String token = "";
  public static String userID = "";
  public static String language = "";

  public static String latitude = "";
  public static String longitude = "";

  public static String businessId = "";
  /**
   * -1 marks an integer business id that has not been set.
   */
  public static int businessIdInt = -1;

  public static Map<String, String> customParam = null;

  public static String host = "";

  public static ILog iLog = null;
  public static IGetNotifyParams iGetNotifyParams = null;

  public static int customUpgradeLayoutId = -1;


  public interface IGetNotifyParams {

    String getNotifyTitle();

    String getNotifyText();

    int getIconId();

    String getNotifyTicker();
  }

  public interface ILog {

    void i(String s);
  }
}
