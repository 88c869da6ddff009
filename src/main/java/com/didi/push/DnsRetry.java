/*
 * Watches push reconnection codes. Once the count of code -9 reports exceeds a limit, it points
 * the manager's builder at a randomly chosen backup IP and reapplies it. A code of 0 resets the
 * count. The limit is the manager's dnsRetryCount when positive, otherwise 3.
 */
package com.didi.push;

import com.didi.push.manager.DPushManager;
import com.didi.push.utils.PushLog;

import java.util.Random;

/**
 * 监听 push 自动重试最终失败时，尝试使用 dns ip 直连
 */
public class DnsRetry implements IPushStatus.ConnectionCodeListener {

    private DPushManager pushManager;
    /**
     * Counts -9 reports since the last 0, per instance.
     */
    private int failCount;
    private Random random = new Random();
    private static final String LOG_TAG = "TPushDns";
    private static final int DEFAULT_RETRY_COUNT = 3;
    /**
     * Static, so it is shared by every DnsRetry instance and overwritten on each -9 report.
     */
    private static int dnsRetryLimit;

    public DnsRetry(DPushManager manager) {
        this.pushManager = manager;
    }

    @Override
    public void onPushReConnection(int code) {
        if (code == -9) {
            // Incremented before the builder and dnsIp checks, so failures keep adding up even
            // while no backup IPs are set.
            failCount++;
            IPushManger.Builder builder = pushManager.getBuilder();
            if (builder == null || pushManager.getDnsIp() == null || pushManager.getDnsIp().size() == 0) {
                PushLog.log(LOG_TAG, "未设置 dnsIp 或者 builder==null ");
                return;
            }
            if (pushManager.getDnsRetryCount() > 0) {
                dnsRetryLimit = pushManager.getDnsRetryCount();
            } else {
                dnsRetryLimit = DEFAULT_RETRY_COUNT;
            }

            // With the default limit of 3, the fourth -9 and every later one picks a new random IP
            // until a 0 arrives.
            if (failCount > dnsRetryLimit) {
                //使用dnsip 进行直连
                builder.pushIp = pushManager.getDnsIp().get(random.nextInt(pushManager.getDnsIp().size()));
                pushManager.setConfig(builder);
                PushLog.log(LOG_TAG, " 尝试ip直接连接 ip = " + builder.pushIp);
            }
        } else if (code == 0) {
            PushLog.log(LOG_TAG, "Push 连接  " + failCount + " 次后成功");
            failCount = 0;
        }
    }
}
