package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;

/**
 * One platform's button in the share panel; registered through the SPI registry.
 */
public interface IShareViewAdapter {
    void init(ShareView shareView);

    void setShareListener(ShareView.ShareListener shareListener);

    void onClick(int id, Context context, ShareView.ShareModel shareModel);

    int getPlatform();

    View getPlatformView();
}
