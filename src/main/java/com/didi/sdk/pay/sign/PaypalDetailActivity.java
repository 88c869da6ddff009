/*
 * Fills the screen of BrazilBaseSignActivity with this channel's card background, icon and texts
 * in a(). b() opens a rules web page whose lang parameter follows the locale code. onCreate asks
 * for the sign status right after the base setup.
 */
package com.didi.sdk.pay.sign;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.view.browser.BrowserUtil;

@Deprecated
public class PaypalDetailActivity extends BrazilBaseSignActivity {

    public PaypalDetailActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSignStatus();
    }

    @Override
    void a() {
        findViewById(R.id.card).setBackgroundResource(R.drawable.one_payment_sign_bg_paypal_corners);
        ImageView logoIcon = (ImageView) findViewById(R.id.iv_icon);
        logoIcon.setImageResource(R.drawable.one_payment_pay_sign_ic_paypal_detail);
        TextView channel = (TextView) findViewById(R.id.tv_channel);
        channel.setText(getString(R.string.one_payment_sign_paypal_detail_subtitle));
        TextView payPwd = (TextView) findViewById(R.id.tvPayPwd);
        payPwd.setText(R.string.one_payment_sign_paypal_title);
        mTitleBar.setTitle(getString(R.string.one_payment_sign_paypal_detail_channel_name));
    }

    @Override
    void b() {
        String url = "";
        String lang;
        // Locale "pt-BR" gives lang "pt", and any other value, null included, gives "en". Both
        // keep the "-BR" suffix, so English yields lang=en-BR.
        String localeCode = PayCommonParamsUtil.getInstance().getLocaleCode();
        if ("pt-BR".equals(localeCode)) {
            lang = "pt";
            url = String.format("https://page.example/pay_intl_passenger/rules_template/rules_template.html?type=paypal&lang=%s-BR", lang);
        } else {
            lang = "en";
            url = String.format("https://page.example/pay_intl_passenger/rules_template/rules_template.html?type=paypal&lang=%s-BR", lang);
        }
        // "%23" is the URL-encoded "#", so the page receives bg=#fff after the formatted query.
        url += "&bg=%23fff";
        BrowserUtil.startFusionWebActivity(PaypalDetailActivity.this, "", url, 1);
    }
}
