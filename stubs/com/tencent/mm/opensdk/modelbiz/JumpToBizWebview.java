/*
 * Stand-in for the WeChat open SDK's JumpToBizWebview request (older OpenSDK releases had it; the 6.8.0 jar on Maven
 * Central dropped it). Opens an official account's web page in WeChat; command type 8.
 */
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class JumpToBizWebview {
    public static class Req extends BaseReq {
        public String toUserName;
        public int webType;
        public String extMsg;

        @Override
        public int getType() {
            return 8;
        }

        @Override
        public boolean checkArgs() {
            return toUserName != null && toUserName.length() > 0;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_wxapi_jump_to_biz_webview_req_to_user_name", toUserName);
            bundle.putInt("_wxapi_jump_to_biz_webview_req_web_type", webType);
            bundle.putString("_wxapi_jump_to_biz_webview_req_ext_msg", extMsg);
        }
    }
}
