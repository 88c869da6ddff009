/* Stand-in for the Alipay share SDK (vendor jar): an image to share. */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public class APImageObject implements IMediaObject {
    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_aplipay_image_path", imagePath);
    }
}
