/*
 * Keeps an offset between NTP time and SystemClock.elapsedRealtime(), found on a background
 * thread. currentTimeMillis uses it once synced and falls back to System.currentTimeMillis() until
 * then. update may swap the semicolon-separated server list before asking for a sync.
 */
package com.didi.security.wireless;

import android.os.SystemClock;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class NtpTime {
    private static final String defaultServers = "cn.ntp.org.cn;edu.ntp.org.cn;time1.aliyun.com;time2.aliyun.com;time3.aliyun.com";
    private static String ntpServers = defaultServers;

    private static final int timeoutMillis = 3000;
    private static final int maxRetries = 3;

    /**
     * Once this is true, trySync starts no more threads, so a server change made later through
     * update triggers no new sync.
     */
    private static boolean synced = false;
    private static long timeOffset = 0;

    private static Object syncLock = new Object();

    public NtpTime() {
    }

    public static void update(String newServers) {
        // only update if accepted update
        if (!TextUtils.isEmpty(newServers) && !newServers.equals(ntpServers)) {
            ntpServers = newServers;
        }
        trySync();
    }

    /**
     * Makes up to maxRetries attempts, each with a random server still in the list, and removes
     * each server that fails. With five servers, at most three distinct ones are tried.
     */
    private static boolean syncTime() {
        boolean success = false;
        SecureRandom random = new SecureRandom();
        SntpClient client = new SntpClient();
        List<String> ntpServerList = new ArrayList<>();
        for (String host : ntpServers.split(";")) ntpServerList.add(host);
        for (int i = 0; i < maxRetries && ntpServerList.size() > 0; i++) {
            int index = random.nextInt(ntpServerList.size());
            if (client.requestTime(ntpServerList.get(index), timeoutMillis)) {
                success = true;
                break;
            }
            ntpServerList.remove(index);
        }
        if (success) {
            // Only a successful attempt replaces the offset, which currentTimeMillis adds to
            // elapsedRealtime().
            timeOffset = client.getNtpTime() - client.getNtpTimeReference();
        }
        return success;
    }

    /**
     * Returns the flag as it stands at call time; because the sync runs asynchronously, the first
     * call returns false. Concurrent calls may start several threads, but the lock and second
     * check let only one syncTime run at a time, and none run after a success. A failure leaves
     * synced false, so the next call retries.
     */
    private static boolean trySync() {
        if (!synced) {
            new Thread() {
                @Override
                public void run() {
                    synchronized (syncLock) {
                        if (!synced) {
                            synced = syncTime();
                        }
                    }
                }
            }.start();
        }
        return synced;
    }

    public static long currentTimeMillis() {
        if (trySync()) {
            return SystemClock.elapsedRealtime() + timeOffset;
        }
        return System.currentTimeMillis();
    }
}
