/*
 * Implements the payment API in two ways: it opens host-app pages through implicit intents, or it
 * hands network calls to model classes. Most launch methods take either an Activity or a Fragment
 * and return silently on null input. They start the event-tracking SDK where needed, pin the
 * intent to the caller's own package and pass parameters as extras. Pages opened with
 * startActivityForResult report back to the caller's onActivityResult under its request code.
 * Network methods build a new model for each call and reply only through the given callback.
 * setEnv and putParam write into the shared PaymentStore singleton.
 */
package com.didi.sdk.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.util.SystemUtil;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.creditcard.model.CreditCardModel;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.PayInfo;
import com.didi.sdk.payment.model.PaymentModel;
import com.didi.sdk.payment.net.entity.RpcCreatePay;
import com.didi.sdk.payment.net.entity.RpcPay;
import com.didi.sdk.payment.net.entity.RpcPayResult;
import com.didi.sdk.payment.net.entity.RpcPayment;
import com.didi.sdk.payment.nopassword.entity.SignResult;
import com.didi.sdk.payment.nopassword.model.NoPasswordModel;
import com.didi.sdk.payment.util.AreaUtil;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link IDidiPayApi}
 * 
 */
class DidiPayApiImpl implements IDidiPayApi {

    /**
     * Contract with host within a intent to start wallet Activity.
     */
    private static final String ACTION_WALLET = "com.didi.sdk.payment.wallet";

    /**
     * Used in place of ACTION_WALLET when isNewWallet() returns true; an activity in the host
     * package must handle each action, or startActivity throws ActivityNotFoundException.
     */
    private static final String ACTION_NEWWALLET = "com.didi.sdk.payment.newwallet";

    /**
     * Contract with host within a intent to start Activity.
     */
    private static final String ACTION_PAY = "com.didi.sdk.payment.pay";

    /**
     * Action for the no-password sign page opened by both sign overloads.
     */
    private static final String ACTION_NOPASSWORD = "com.didi.sdk.payment.nopassword";

    private static final String ACTION_PREPAY = "com.didi.sdk.payment.prepay";

    /**
     * Request code that both paypal overloads pass to NoPasswordModel.getSignData; the caller's
     * own request code goes only to the web page opened afterwards.
     */
    private static final int REQUEST_PAPPAL = 152;

    DidiPayApiImpl() {
        // Runs each time the factory builds an instance, so NetConstant.initUrl() has run before
        // any model call made through this object.
        NetConstant.initUrl();
    }

    @Override
    public void wallet(Activity currentActivity, DidiWalletData didiWalletData) {
        // A null activity or null data ends the call with no page and no error.
        if (currentActivity == null || didiWalletData == null) {
            return;
        }

        OmegaSDK.init(currentActivity);

        Intent intent = new Intent();
        // Picks the new wallet only when the toggle, language and city checks in isNewWallet() all
        // pass, and the old wallet otherwise.
        if (isNewWallet()) {
            intent.setAction(ACTION_NEWWALLET);
        } else {
            intent.setAction(ACTION_WALLET);
        }

        // Limits the implicit intent to the calling app's own components, so no other installed
        // app can resolve the action or read the parameters.
        intent.setPackage(currentActivity.getPackageName());

        // Copies fields as they are; HashMap accepts nulls, so a null field becomes a null value
        // instead of being skipped.
        Map<String, String> payParam = new HashMap<String, String>();
        payParam.put("token", didiWalletData.token);
        payParam.put("appVersion", didiWalletData.appVersion);
        payParam.put("lat", didiWalletData.lat);
        payParam.put("lng", didiWalletData.lng);
        payParam.put("dataType", didiWalletData.dataType);
        payParam.put("openId", didiWalletData.openId);
        payParam.put("daijiaPid", didiWalletData.daijiaPid);
        payParam.put("daijiaToken", didiWalletData.daijiaToken);
        payParam.put("imei", didiWalletData.imei);
        payParam.put("suuid", didiWalletData.suuid);
        payParam.put("cityId", didiWalletData.cityId);

        // Only the new wallet gets the trip country, and only when AreaUtil returns a non-empty
        // value.
        if (isNewWallet()) {
            String tripCountry = AreaUtil.getTripCountry(currentActivity);
            if (!TextUtils.isEmpty(tripCountry)) {
                payParam.put("tripcountry", tripCountry);
            }
        }

        // The cast to HashMap picks the Serializable overload of putExtra, and the receiving page
        // must read it back under the key payParam.
        intent.putExtra("payParam", (HashMap<String, String>)payParam);

        currentActivity.startActivity(intent);
    }

    @Override
    public void wallet(Fragment fragment, DidiWalletData didiWalletData) {
        // Follows the Activity overload, but takes its context from fragment.getActivity() and
        // adds no trip country, even for the new wallet.
        if (fragment == null || didiWalletData == null) {
            return;
        }

        OmegaSDK.init(fragment.getActivity());

        Intent intent = new Intent();
        if (isNewWallet()) {
            intent.setAction(ACTION_NEWWALLET);
        } else {
            intent.setAction(ACTION_WALLET);
        }

        intent.setPackage(fragment.getActivity().getPackageName());

        Map<String, String> payParam = new HashMap<String, String>();
        payParam.put("token", didiWalletData.token);
        payParam.put("appVersion", didiWalletData.appVersion);
        payParam.put("lat", didiWalletData.lat);
        payParam.put("lng", didiWalletData.lng);
        payParam.put("dataType", didiWalletData.dataType);
        payParam.put("openId", didiWalletData.openId);
        payParam.put("daijiaPid", didiWalletData.daijiaPid);
        payParam.put("daijiaToken", didiWalletData.daijiaToken);
        payParam.put("imei", didiWalletData.imei);
        payParam.put("suuid", didiWalletData.suuid);
        payParam.put("cityId", didiWalletData.cityId);
        intent.putExtra("payParam", (HashMap<String, String>)payParam);

        fragment.startActivity(intent);
    }

    @Override
    public void creditCard(Context context, DidiCreditCardData.Param param) {
        // Passes request code -1, where the other two overloads pass the caller's code.
        DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(context, param.transform(), -1);
    }

    @Override
    public void creditCard(Activity activity, DidiCreditCardData.Param param, int requestCode) {
        DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(activity, param.transform(), requestCode);
    }

    @Override
    public void creditCard(android.support.v4.app.Fragment fragment, DidiCreditCardData.Param param, int requestCode) {
        DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(fragment, param.transform(), requestCode);
    }

    @Override
    public void pay(Activity currentActivity, DidiPayData.Param payParam, int requestCode) {
        if (currentActivity == null || payParam == null) {
            return;
        }

        // Writes the device id into a process-wide static field, which every pay or sign call
        // overwrites.
        SystemUtil.DEVICE_ID = payParam.deviceId;

        Intent intent = new Intent();
        intent.setAction(ACTION_PAY);

        // Sends the whole Param as one Serializable extra, whereas prepay splits its fields into
        // separate extras.
        intent.putExtra("payParam", payParam);

        intent.setPackage(currentActivity.getPackageName());

        // The pay page's result returns to this activity's onActivityResult under requestCode.
        currentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void pay(Fragment fragment, DidiPayData.Param payParam, int requestCode) {
        if (fragment == null || payParam == null) {
            return;
        }

        SystemUtil.DEVICE_ID = payParam.deviceId;

        Intent intent = new Intent();
        intent.setAction(ACTION_PAY);

        intent.putExtra("payParam", payParam);

        intent.setPackage(fragment.getActivity().getPackageName());

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void sign(Activity currentActivity, DIdiNoPasswordData.Param noPasswordParam, int requestCode) {
        if (currentActivity == null || noPasswordParam == null) {
            return;
        }

        OmegaSDK.init(currentActivity);

        // Two different SystemUtil classes are used here: com.didi.sdk.util.SystemUtil is set up
        // with the activity, and the imported fastframe SystemUtil gets the device id.
        com.didi.sdk.util.SystemUtil.init(currentActivity);
        SystemUtil.DEVICE_ID = noPasswordParam.deviceId;

        Intent intent = new Intent();
        intent.setAction(ACTION_NOPASSWORD);

        // Uses the key defined in DIdiNoPasswordData, so the sign page can read the Param back
        // under the same name.
        intent.putExtra(DIdiNoPasswordData.NO_PASSWORD_PARAM, noPasswordParam);

        intent.setPackage(currentActivity.getPackageName());

        currentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void sign(Fragment fragment, DIdiNoPasswordData.Param noPasswordParam, int requestCode) {
        if (fragment == null || noPasswordParam == null) {
            return;
        }

        OmegaSDK.init(fragment.getActivity());

        com.didi.sdk.util.SystemUtil.init(fragment.getActivity());
        SystemUtil.DEVICE_ID = noPasswordParam.deviceId;

        Intent intent = new Intent();
        intent.setAction(ACTION_NOPASSWORD);

        intent.putExtra(DIdiNoPasswordData.NO_PASSWORD_PARAM, noPasswordParam);

        intent.setPackage(fragment.getActivity().getPackageName());

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void prePay(Activity currentActivity, DidiPrepayData.Param prepayParam, int requestCode) {
        if (currentActivity == null || prepayParam == null) {
            return;
        }
        OmegaSDK.init(currentActivity);
        // buildPrepayIntent has no context, so the package is set here from the caller just before
        // launch.
        Intent intent = buildPrepayIntent(prepayParam);
        intent.setPackage(currentActivity.getPackageName());
        currentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void prePay(Fragment fragment, DidiPrepayData.Param prepayParam, int requestCode) {
        if (fragment == null || prepayParam == null) {
            return;
        }
        OmegaSDK.init(fragment.getActivity());
        Intent intent = buildPrepayIntent(prepayParam);
        intent.setPackage(fragment.getActivity().getPackageName());
        fragment.startActivityForResult(intent, requestCode);
    }

    private Intent buildPrepayIntent(DidiPrepayData.Param prepayParam) {
        Intent intent = new Intent();
        intent.setAction(ACTION_PREPAY);
        // Each Param field becomes its own extra with its own type: sum is a float, businessId and
        // cardType are ints, the rest are strings. The receiver must use the matching getters.
        intent.putExtra("token", prepayParam.token);
        intent.putExtra("businessId", prepayParam.businessId);
        intent.putExtra("cardType", prepayParam.cardType);
        intent.putExtra("tag", prepayParam.tag);
        intent.putExtra("comboType", prepayParam.comboType);
        intent.putExtra("sum", prepayParam.sum);
        return intent;
    }

    @Override
    public void getPaymentInfo(Context context, DidiPayData.Param param, RpcService.Callback<RpcPayment> callback) {
        // Builds a new PaymentModel for each call; the result comes back only through callback.
        new PaymentModel(context).getPaymentInfo(param, callback);
    }

    @Override
    public void payCalculate(Context context, DidiPayData.Param param, CalculationInfo calculationInfo, RpcService.Callback<RpcPay> callback) {
        new PaymentModel(context).payCalculate(param, calculationInfo, callback);
    }

    @Override
    public void createPay(Context context, DidiPayData.Param param, PayInfo.Pay pay, RpcService.Callback<RpcCreatePay> callback) {
        new PaymentModel(context).createPay(param, pay, callback);
    }

    @Override
    public void queryPay(Context context, DidiPayData.Param param, ResultCallback<RpcPayResult> callback) {
        // Takes a ResultCallback instead of an RpcService.Callback, unlike the other three network
        // methods.
        new PaymentModel(context).queryPay(param, callback);
    }

    private void handlePaypal(final Activity activity, final DIdiNoPasswordData.Param param, final int requestCode) {
    }

    @Override
    public void paypal(final Activity currentActivity, final DIdiNoPasswordData.Param noPasswordParam, final int requestCode) {
        if (currentActivity == null || noPasswordParam == null) {
            return;
        }
        // Works in two steps: it fetches sign data through NoPasswordModel, then on success opens
        // the returned URL in a web page whose result comes back under the caller's requestCode.
        new NoPasswordModel(currentActivity).getSignData(noPasswordParam, REQUEST_PAPPAL, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult signResult) {
                openPaypal(signResult);
            }

            @Override
            public void onFailure(IOException e) {
                // A failure is only printed to standard output, so no page opens and the caller
                // hears nothing.
                System.out.println(e.toString());
            }

            private void openPaypal(SignResult signResult) {
                // errno 0 is the only case that opens the page; any other value, such as 1, ends
                // the flow with nothing shown.
                if (0 == signResult.errno) {
                    BrowserUtil.startPaypalWebActivity(currentActivity, "", signResult.newSginUrl, requestCode);

                }
            }
        });
    }

    @Override
    public void paypal(final android.support.v4.app.Fragment currentFragment, DIdiNoPasswordData.Param noPasswordParam, final int requestCode) {
        // Same two steps as the Activity overload, with the support fragment opening the web page.
        new NoPasswordModel(currentFragment.getActivity()).getSignData(noPasswordParam, REQUEST_PAPPAL, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult signResult) {
                openPaypal(signResult);
            }

            @Override
            public void onFailure(IOException e) {

            }

            private void openPaypal(SignResult signResult) {
                if (0 == signResult.errno) {
                    BrowserUtil.startPaypalWebActivity(currentFragment, "", signResult.newSginUrl, requestCode);
                }
            }
        });
    }

    @Override
    public void paypalVerify(Activity currentActivity, DIdiNoPasswordData.Param noPasswordParam, String url, int requestCode, RpcService.Callback<RpcBase> callback) {
        // With a null activity the callback never runs, so a caller waiting on it gets no reply.
        if (currentActivity == null) {
            return;
        }

        new NoPasswordModel(currentActivity).verify(noPasswordParam, url, requestCode, callback);
        
    }

    @Override
    public void verify(Context context, String cardNo, String expiryDate,
            String cvv, RpcService.Callback<RpcBase> callback) {
        // A null context likewise returns without calling callback.
        if (context == null) {
            return;
        }

        new CreditCardModel(context).verify(cardNo, expiryDate, cvv, callback);
    }

    @Override
    public void setEnv(final boolean isTest) {
        // Registers a new listener that returns the value captured now. It replaces any earlier
        // listener, so the last setEnv call wins.
        PaymentStore.getInstance().registerEnvListener(new PaymentListener() {
            @Override
            public boolean isTest() {
                return isTest;
            }
        });

    }

    @Override
    public void putParam(String key, Object value) {
        // Stores the value in the process-wide PaymentStore, where an existing key is overwritten.
        PaymentStore.getInstance().putParam(key, value);

    }

    // whether the new wallet page should be opened
    private boolean isNewWallet() {
        // Returns true only when the wallet_new toggle allows it, the language counts as Chinese
        // and the start city is not in Taiwan. For example, toggle on with Chinese language and a
        // Taiwan city id gives false; toggle off gives false without reading language or city.
        if (Apollo.getToggle("wallet_new").allow()) {
            String langString = PayCommonParamsUtil.getInstance().getLang();
            int cityId = PayCommonParamsUtil.getInstance().getStartCityId();
            return AreaUtil.isChinese(langString) && !AreaUtil.isInTaiWan(cityId);
        }
        return false;
    }
}
