/*
 * Supplies one share item to a ShareView through the service provider lookup: init builds the item
 * from the share_btn_qq_selector drawable, the number 4 and the share_qq_txt string, and
 * getPlatformView returns that same view.
 */
package com.didi.onekeyshare.wrapper;

import android.content.Context;
import android.view.View;

import com.didi.sdk.component.share.IShareViewAdapter;
import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.ShareView;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import sdk.didi.com.shareqq.R;

@ServiceProvider(IShareViewAdapter.class)
public class QQShareViewAdapter implements IShareViewAdapter {

    /**
     * Null until init runs, so getPlatformView returns null before then.
     */
    ShareItemView itemView;

    @Override
    public void init(ShareView shareView) {
        Context context = shareView.getContext();
        itemView = shareView.createShareItemView(R.drawable.share_btn_qq_selector, 4, context.getResources().getString(R.string.share_qq_txt));
        // Clicks go to the ShareView, not to this adapter's onClick, which does nothing.
        itemView.setOnClickListener(shareView);
    }

    @Override
    public void setShareListener(ShareView.ShareListener shareListener) {

    }

    @Override
    public void onClick(int id, Context context, ShareView.ShareModel shareModel) {

    }

    @Override
    public int getPlatform() {
        // A fixed value of 4096, distinct from the 65536 that the Qzone adapter returns.
        return 4096;
    }

    @Override
    public View getPlatformView() {
        return itemView;
    }
}
