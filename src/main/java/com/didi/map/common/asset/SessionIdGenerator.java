/*
 * Holds one process-wide session id and a request counter. init builds the id as the MD5 of the
 * device IMEI, the last 10 digits of the current millisecond time and a random number, and it
 * resets the counter. Before init, getSessionId returns null and nextSequence returns "".
 */
package com.didi.map.common.asset;

import com.didi.hawaii.utils.Md5Util;
import com.didi.hotpatch.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public final class SessionIdGenerator {
  private static String sessionId = null;
  private static AtomicInteger sequence;
  private static boolean initialized;

  private SessionIdGenerator() {
    // references Hack for the hot-patch tool; never runs
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }

  private static String generateSessionId() {
    // Relies on AndroidUtil already holding a context from init or getDensity.
    String deviceId = AndroidUtil.getImei();
    StringBuilder sb = new StringBuilder(deviceId.length() + 20);
    sb.append(deviceId);
    String timeId = Long.toString(System.currentTimeMillis());
    int len = timeId.length();
    String suffix = timeId.substring(len - 10, len);
    sb.append(suffix);
    int random = (int) (1.0E9 * (1.0 + Math.random() * 9.0));
    sb.append(random);
    return Md5Util.getMD5(sb.toString());
  }

  public static void init() {
    sessionId = generateSessionId();
    sequence = new AtomicInteger(0);
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static String getSessionId() {
    return sessionId;
  }

  public static String nextSequence() {
    if (sequence == null) {
      return "";
    }
    // Counting restarts at 1 after each init, and the increment is atomic across threads.
    return String.valueOf(sequence.incrementAndGet());
  }
}
