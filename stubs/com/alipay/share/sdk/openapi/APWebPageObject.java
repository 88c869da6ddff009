/* Stand-in for the Alipay share SDK (vendor jar): a web page to share. */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APWebPageObject implements IMediaObject {
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_aplipay_web_url", webpageUrl);
    }
}
