/* Stand-in for the Alipay share SDK (vendor jar): the message carrying a shared object. */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APMediaMessage {
    public String title;
    public String description;
    public String thumbUrl;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public void toBundle(Bundle bundle) {
        bundle.putString("_alipay_sdk_title", title);
        bundle.putString("_alipay_sdk_description", description);
        bundle.putString("_alipay_sdk_thumburl", thumbUrl);
        bundle.putByteArray("_alipay_sdk_thumbdata", thumbData);
        if (mediaObject != null) {
            mediaObject.serialize(bundle);
        }
    }
}
