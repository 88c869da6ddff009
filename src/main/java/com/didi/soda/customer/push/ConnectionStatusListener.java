/*
 * Watches push connection status codes. Each status -17 re-uploads the push token through
 * PushManager2 until five attempts have run, and after that it stops push. A status 0 resets the
 * attempt count.
 */
package com.didi.soda.customer.push;

import com.didi.hotpatch.Hack;
import com.didi.push.IPushStatus;
import com.didi.soda.customer.provider.log.Logger2;

public class ConnectionStatusListener implements IPushStatus.ConnectionCodeListener {

    //最大重试次数，超过后停止推送
    private static final int MAX_RETRY_COUNT = 5;
    private int retryCount;

    public ConnectionStatusListener() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onPushReConnection(int connectionStatus) {
        if (connectionStatus == -17) {
            Logger2.log("TPush", "onPushReConnection: connectionStatus=" + connectionStatus);
            // Example: reports one to five each upload the token and raise retryCount to 5. The
            // sixth report stops push and returns without counting, and so does every later -17
            // until a 0 arrives.
            if (retryCount >= MAX_RETRY_COUNT) {
                PushServiceProxy.getInstance().stopPush();
                Logger2.log("TPush", "失败次数过多 应该退出重新登录: ");
                return;
            }

            //重新上传Token
            PushManager2.getInstance().uploadPushToken();
            retryCount++;
        } else if (connectionStatus == 0) {
            retryCount = 0;
        }
    }
}
