/*
 * Starts the signing step with each third-party or web payment channel from a server SignResult.
 * The Alipay, WeChat, QQ and Cmb clients are created lazily on first use and cached in fields.
 * release unregisters the WeChat and QQ clients and clears all fields, after which the next sign
 * call creates fresh clients. Web-based channels open an activity with a request code that the
 * calling Activity receives in onActivityResult.
 */
package com.didi.payment.paymethod.feature.china.sign.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.base.web.WebSignParam;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.feature.china.sign.utils.PayMethodDialogUtil;
import com.didi.payment.thirdpay.openapi.IAliPayApi;
import com.didi.payment.thirdpay.openapi.ICmbPayApi;
import com.didi.payment.thirdpay.openapi.IQQPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IZftPayApi;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.payment.thirdpay.web.WebProxy;

public class SignHelper {

    private IAliPayApi aliPayApi;
    private IWXPayApi wxPayApi;
    private IQQPayApi qqPayApi;
    private ICmbPayApi cmbPayApi;
    private IZftPayApi zftPayApi;

    public SignHelper() {
    }

    public void release() {
        if (aliPayApi != null) {
            aliPayApi = null;
        }
        if (wxPayApi != null) {
            wxPayApi.unregisterApp();
            wxPayApi = null;
        }
        if (qqPayApi != null) {
            qqPayApi.unregisterApp();
            qqPayApi = null;
        }
        if (cmbPayApi != null) {
            cmbPayApi = null;
        }
        if (zftPayApi != null) {
            zftPayApi = null;
        }
    }

    /**
     * Without the Alipay app installed, the dialog offers result.downLoadUrl instead of signing;
     * otherwise result.newSginUrl is handed to the Alipay client.
     */
    public void signAlipay(FragmentActivity activity, SignResult result) {
        if (aliPayApi == null) {
            aliPayApi = ThirdPayFactory.createAliPayApi(activity);
        }
        if (!aliPayApi.isInstalled()) {
            PayMethodDialogUtil.showAlipayNotInstallDialog(activity, result.downLoadUrl);
        } else {
            aliPayApi.sign(activity, result.newSginUrl);
        }
    }

    public void signWechat(FragmentActivity activity, SignResult result) {
        // registerApp runs only when the client is created, so it happens once per client until
        // release.
        if (wxPayApi == null) {
            wxPayApi = ThirdPayFactory.createWXPayApi(activity);
            wxPayApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        // The checks run in order, first for a missing app and then for an app that cannot do free
        // pay, each showing its own message; newSginUrl is sent to WeChat only when both pass.
        if (!wxPayApi.isInstalled()) {
            PayChinaDialog.show(activity, activity.getString(R.string.paymethod_wexin_uninstall_tip));
        } else if (!wxPayApi.isSupportFreePay()) {
            PayChinaDialog.show(activity, activity.getString(R.string.paymethod_pay_wexin_low_version_txt));
        } else {
            wxPayApi.sign(result.newSginUrl);
        }
    }

    public void signQQPay(FragmentActivity activity, SignResult result) {
        if (qqPayApi == null) {
            qqPayApi = ThirdPayFactory.createQQPayApi(activity);
            qqPayApi.registerApp("YOUR_QQ_APP_ID");
        }
        // A missing QQ app only shows a message with no download link; otherwise newSginUrl is
        // handed to the QQ client.
        if (!qqPayApi.isInstalled()) {
            PayChinaDialog.show(activity, activity.getString(R.string.paymethod_the_one_dialog_qq_not_install_content));
        } else {
            qqPayApi.sign(activity, result.newSginUrl);
        }
    }

    public void signCmbPay(final Activity activity, final SignResult result) {
        if (cmbPayApi == null) {
            cmbPayApi = ThirdPayFactory.createCmbPayApi();
        }
        // The Cmb client decides when to call openWebSignPage; that callback posts
        // result.signParam to result.signUrl in a web activity started with request code 136.
        cmbPayApi.sign(new WebProxy() {
            @Override
            public void openWebSignPage() {
                WebSignParam webSignParam = new WebSignParam();
                webSignParam.activity = activity;
                webSignParam.url = result.signUrl;
                webSignParam.postData = result.signParam;
                webSignParam.requestCode = 136;
                WebBrowserUtil.startCmbWebActivity(webSignParam);
            }
        });
    }

    public void signZftPay(final Activity activity, final SignResult result) {
        // Unlike the other clients, this one is created anew on every call rather than cached.
        ThirdPayFactory.createZftPayApi().sign(new WebProxy() {
            @Override
            public void openWebSignPage() {
                WebSignParam webSignParam = new WebSignParam();
                webSignParam.activity = activity;
                webSignParam.url = result.signUrl;
                webSignParam.postData = result.signParam;
                // Besides the posted sign data, the web page also gets the cancel and back URLs
                // from the result; its request code is 162.
                webSignParam.cancelUrl = result.cancelUrl;
                webSignParam.backUrl = result.backUrl;
                webSignParam.requestCode = 162;
                WebBrowserUtil.startCmbWebActivity(webSignParam);
            }
        });
    }

    public void signDidiPay(Activity activity, SignResult result) {
        String signUrl = result.signUrl;
        // signParam is appended as a query string only when non-empty; for example, signUrl
        // "pageUrl" with signParam "a=1&b=2" becomes "pageUrl?a=1&b=2", and otherwise signUrl is
        // used as is.
        if (!TextUtils.isEmpty(result.signParam)) {
            signUrl = signUrl + "?" + result.signParam;
        }
        DidipayWebParams didipayWebParams = new DidipayWebParams();
        didipayWebParams.pageType = PageType.SIGNCARD;
        didipayWebParams.url = signUrl;
        // The user token from PayBaseParamUtil is passed as the page ticket.
        didipayWebParams.ticket = PayBaseParamUtil.getToken(activity);

        Intent intent = new Intent(activity, DidipayWebActivity.class);
        intent.putExtra("didipay_extra_key_model", didipayWebParams);
        // The page opens as a card-signing page, and its result returns to the caller with request
        // code 169.
        activity.startActivityForResult(intent, 169);
    }

}
