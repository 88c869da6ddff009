/*
 * Adds the WeChat friends button to a share panel: init builds the item from the panel and routes
 * its clicks to the panel itself, so this adapter's empty onClick never handles them.
 * getPlatformView returns that item.
 */
package com.didi.onekeyshare.wrapper;

import android.content.Context;
import android.view.View;

import cn.sharesdk.onekeyshare.R;

import com.didi.sdk.component.share.IShareViewAdapter;
import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.ShareView;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * The WeChat friends button of the share panel. Like the QQ adapters, onClick and setShareListener
 * here do nothing.
 */
@ServiceProvider(IShareViewAdapter.class)
public class WXShareViewAdapter implements IShareViewAdapter {

    ShareItemView itemView;

    @Override
    public void init(ShareView shareView) {
        Context context = shareView.getContext();
        // The 1 passed here equals SharePlatform.WXCHAT_PLATFORM's value.
        itemView = shareView.createShareItemView(R.drawable.share_btn_weixin_selector, 1, context.getResources().getString(R.string.share_weixin_txt));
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
        // The same 1 as the item view was created with.
        return 1;
    }

    @Override
    public View getPlatformView() {
        // Null until init has run.
        return itemView;
    }
}
