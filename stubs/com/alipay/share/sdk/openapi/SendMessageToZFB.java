/* Stand-in for the Alipay share SDK (vendor jar): the send-message request and response. */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class SendMessageToZFB {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public APMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_alipay_sdk_scene", scene);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }

    public static class Resp extends BaseResp {
    }
}
