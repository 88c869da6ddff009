/*
 * Singleton around the PushService obtained from ServiceLayer. It starts that service when the
 * proxy is first created. init, destroy and message forwarding each check isRunning first, so
 * repeated start or stop calls have no effect.
 */
package com.didi.soda.customer.push;

import com.didi.hotpatch.Hack;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushHandler;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushService;

public class PushServiceProxy {

    public static final String CODE_PRIMARY = "3793";

    public static final String CODE_SECONDARY = "379";

    public static final String CODE_TERTIARY = "2304";

    private PushService pushService;

    private PushServiceProxy() {
        // Runs once, on the first getInstance call. The start call here is separate from init,
        // which startPush calls only while the service reports it is not running.
        pushService = ServiceLayer.getService(PushService.class);
        pushService.start();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    public static PushServiceProxy getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isPushAvailable() {
        return pushService.isRunning();
    }

    public void startPush() {
        if (!isPushAvailable()) {
            pushService.init();
        }
    }

    /**
     * Destroys the service only while it is running, so calling stop twice is harmless.
     */
    public void stopPush() {
        if (isPushAvailable()) {
            pushService.destroy();
        }
    }

    public void addPushListener(PushHandler pushHandler) {
        pushService.register(pushHandler);
    }

    public void removePushListener(PushHandler disPatchMessageHandler) {
        pushService.unregister(disPatchMessageHandler);
    }

    /**
     * 转发message
     *
     * @param code 消息码
     * @param data 消息内容
     * @return 是否进行了转发
     */
    public boolean forwardPushMessage(int code, byte[] data) {
        // While the service is not running, the data is dropped and false tells the caller that
        // nothing was forwarded.
        if (isPushAvailable()) {
            pushService.handleMessage(code, data);
            return true;
        }
        return false;
    }

    private static final class InstanceHolder {
        private static final PushServiceProxy instance = new PushServiceProxy();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
