/*
 * Adds the Alipay circle entry to a share panel. init has the ShareView build an item tagged 7 and
 * sends that item's clicks back to the ShareView. onClick acts only on platform 6 or 7. It sets up
 * the ShareAlipayCore singleton with the context and app id and tells the ShareView about the
 * click. It then checks that Alipay is installed and that the chosen scene is supported, and
 * either shares or shows a tip dialog. init must run before onClick or getPlatformView, since both
 * use fields only init sets.
 */
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import sdk.didi.com.share_alipay.R;

@ServiceProvider(IShareViewAdapter.class)
public class AliCircleShareViewAdapter implements IShareViewAdapter {

    @Override
    public void init(ShareView shareView) {
        this.shareView = shareView;
        shareItemView = this.shareView.createShareItemView(R.drawable.share_btn_alipay_timeline_selector,
                7, shareView.getContext().getResources()
                        .getString(R.string.share_alipay_circle));
        shareItemView.setOnClickListener(this.shareView);
    }

    @Override
    public void setShareListener(ShareView.ShareListener listener) {
        ShareAlipayCore.setShareListener(listener);
    }

    @Override
    public int getPlatform() {
        // Fixed platform value this adapter reports; it differs from the friends adapter's value
        // and from the item tag 7 used in init.
        return 16777216;
    }

    @Override
    public View getPlatformView() {
        return shareItemView;
    }

    ShareItemView shareItemView;
    private ShareView shareView;

    // platform 6: Alipay friends, 7: Alipay circle
    @Override
    public void onClick(int platform, Context context, ShareView.ShareModel model) {
        if (platform == 6 || platform == 7) {
            // Setting this up on every click means the singleton has a context and app id before
            // any check below first builds its api.
            ShareAlipayCore.getInstance().init(context, ShareAlipayCore.ALIPAY_SHARE_APP_ID);
            // The ShareView's click callback receives 6 whether the platform is 6 or 7.
            shareView.onShareListenerClick(6);
            // Installation is checked first, so a missing app shows the install tip, not the
            // low-version tip.
            if (ShareAlipayCore.isAlipayInstalled()) {
                if (platform == 6) {
                    if (ShareAlipayCore.isSupportSession()) {
                        ShareAlipayCore.shareToAlipay(model, false);
                    } else {
                        shareView.showTipDialog(R.string.alipay_low_version_tip);
                    }
                } else if (platform == 7) {
                    if (ShareAlipayCore.isSupportTimeLine()) {
                        ShareAlipayCore.shareToAlipay(model, true);
                    } else {
                        shareView.showTipDialog(R.string.alipay_low_version_tip);
                    }
                }

            } else {
                shareView.showTipDialog(R.string.alipay_install_tip);
            }
        }
    }
}
