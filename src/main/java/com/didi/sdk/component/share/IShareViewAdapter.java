package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;

/**
 * A share channel's item in the ShareView: built in init, handed the click for its item ids.
 */
public interface IShareViewAdapter {

    void init(ShareView shareView);

    void setShareListener(ShareView.ShareListener listener);

    void onClick(int id, Context context, ShareView.ShareModel shareModel);

    int getPlatform();

    View getPlatformView();
}
