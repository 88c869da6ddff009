/*
 * Fills a signed channel's page from the channel id in mChannel, held by the base page. A known id
 * sets the icon, the name text and the title bar title from one string resource. Any other id
 * returns before touching the views, leaving the layout's defaults. The info row opens a fixed web
 * page through BrowserUtil.
 */
package com.didi.sdk.pay.sign;

import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.payment.R;
import com.didi.sdk.payment.view.browser.BrowserUtil;

/**
 * A signed channel's page (Alipay, WeChat, bank, QQ wallet, credit card), opened from the sign list:
 * the channel's icon and name; the info row opens the sign intro.
 */
public class SignDetailActivity extends BaseSignActivity {

    @Override
    void initContentView() {
        ImageView icon = (ImageView) findViewById(R.id.iv_icon);
        TextView channel = (TextView) findViewById(R.id.tv_channel);
        int title = 0;
        // 134 Alipay, 133 WeChat, 136 bank, 144 QQ, 150 credit card; these match the channel ids
        // used by SignFacade and SignAgentController.
        switch (mChannel) {
            case 134:
                icon.setImageResource(R.drawable.one_payment_sign_ic_alipay);
                title = R.string.one_payment_sign_alipay_title;
                break;
            case 133:
                icon.setImageResource(R.drawable.one_payment_sign_ic_wechat);
                title = R.string.one_payment_sign_wechat_title;
                break;
            case 136:
                icon.setImageResource(R.drawable.one_payment_sign_ic_bank);
                title = R.string.one_payment_sign_bank_title;
                break;
            case 144:
                icon.setImageResource(R.drawable.one_payment_sign_ic_qq);
                title = R.string.one_payment_sign_qq_title;
                break;
            case 150:
                icon.setImageResource(R.drawable.one_payment_sign_ic_credit_card);
                title = R.string.one_payment_sign_credit_card_title;
                break;
            default:
                // Returning here skips both setText calls below, which would otherwise get the 0
                // in title.
                return;
        }
        channel.setText(title);
        // The same resource feeds the name text and, as a string, the title bar.
        mTitleBar.setTitle(getString(title));
    }

    @Override
    void onInfoClick() {
        BrowserUtil.startSingIntroWebActivity(this,
                "https://pay.example/h5views/coupon_rules.html?type=payment&showclosebar=true", 1);
    }
}
