/*
 * Collects a credit card's number, holder names, expiry, security code and, for origin id "5", a
 * CPF number, then encrypts them and passes them to a presenter that binds the card. launch either
 * opens the form directly or first queries the sign status and routes on the result;
 * buildLaunchIntent writes the launch extras and parseParam reads them back. onCreate fetches an
 * encryption key from the server into mPublicKey, and the commit button submits only once that key
 * is set, otherwise it fetches the key again. Per-field validation and the submit-time CheckUtil
 * checks run only while the Apollo toggle is allowed. Error counters are reset in onCreate and
 * reported in onDestroy as success or failure, depending on whether onSuccess ran.
 */
package com.didi.sdk.payment.creditcard.view;

import adyen.com.adyencse.encrypter.exception.EncrypterException;
import adyen.com.adyencse.pojo.Card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.fastframe.view.dialog.ProgressDialogFragment;
import com.didi.sdk.pay.sign.util.AreaWordUtil;
import com.didi.payment.creditcard.china.omega.OmegaErrorCounter;
import com.didi.payment.creditcard.china.omega.OmegaUtils;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.R;
import com.didi.payment.creditcard.china.model.EncryptKeyInfo;
import com.didi.sdk.payment.creditcard.entity.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.RiskInfo;
import com.didi.sdk.payment.creditcard.model.CreditCardModel;
import com.didi.sdk.payment.creditcard.presenter.CreditCardPresenter;
import com.didi.sdk.payment.creditcard.presenter.ICreditCardPresenter;
import com.didi.sdk.payment.nopassword.entity.SignStatus;
import com.didi.sdk.payment.util.CheckUtil;
import com.didi.sdk.payment.util.NoChineseKeyListener;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.payment.widget.CreditCardEditText;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.Date;

@Deprecated
public class CreditCardActivity extends BaseActivity implements ICreditCardView {

    /**
     * The commit handler serializes the card with mPublicKey, the key fetched by fetchPublicKey,
     * and not with this constant.
     */
    public static final String PUBLIC_KEY = "10001|AE6D1339826DB06C30B79E3CBC83A89E66F136FB78EB0B40ACB80D53CDD1397D86C5A74CF6FB8B09175F72D717A6D7F403DE7015A8A8B1EEC1BABF310F445ACC65C68C8BB0BEAD7871D2183B72EADBCB8ADF1C1EC0C72B0070A45DED81B2CC8ADEAE8740FC3236EB4E360B2DC5459FB3877E24129CBC895B32F52A62D3C70B4C2694FAE0D0DA5D69631551E881BD23B7C0850EE46B2281EF4B766791D9A94DC899977284AB9E2EF6A086E55045B5663B98755640531F373310C79401CF04BE42515090E3CC6D4AC32441AC0452FC24B396B05F901486B9D2E1BCDB17F092D759844EAF2A75B6C6BFE2D64D574ED824519D7211A4DF79D906D4A3FEFE4A416425";

    private CommonTitleBar mTitle;
    private ScrollView mSv;
    private Button mBtnCommit;
    /**
     * Each of these fields is looked up in initViews, so none of them may be used before onCreate
     * has called it.
     */
    private CreditCardEditText mEtName, mEtCard, mEtSurname, mEtDate, mEtSafecode,cpfInput;

    public static final String TAG = "CreditCardActivity";
    public static final String KEY_ERRNO = "ADYEN_ERROR_NO";
    public static final String KEY_ERR_MSG = "ADYEN_ERROR_MSG";

    /**
     * Created in onCreate with this activity as both its context and its view; onDestroy calls its
     * onDestroy.
     */
    private ICreditCardPresenter mPresenter;
    /**
     * Rebuilt from the launch intent by parseParam; its originId decides whether the CPF field and
     * its checks apply.
     */
    private DidiCreditCardData.Param mParam;
    private ProgressDialogFragment mProgressDialog;
    private boolean mHintToastVisible;

    /**
     * Stays null until a key query returns errno 0; while it is empty, a commit click refetches
     * the key instead of submitting.
     */
    private String mPublicKey;

    /**
     * Start of the current stay on the form, sent as the risk stay time; it is reset after each
     * submitted sign request.
     */
    private long mStartTime;

    /**
     * Set only in onSuccess, just before finish, so that onDestroy reports the success event and
     * not the failure event.
     */
    private boolean paySucceeded;

    /**
     * All six inputs in one array, so that the text watcher and the focus listeners treat them
     * alike; a null entry is skipped.
     */
    private CreditCardEditText[] mEditTextArray;
    /** apollo开关：是否开启卡信息校验 */
    public static final String CREDITCARD_VERIFICATION = "creditcard_verification";

    /**
     * Entry point; context may be an Activity, a Fragment or any other Context. Without
     * isNeedQueryResult the form opens at once. Otherwise the sign status is queried first, and
     * the call returns silently when no Context can be obtained from the argument.
     */
    public static void launch(Object context, int requestCode, DidiCreditCardData.Param param) {
        if (!param.isNeedQueryResult) {
            startCreditCard(context, requestCode, param);
        } else {
            Context anotherContext = null;
            if (context instanceof Context) {
                anotherContext = (Context)context;
            } else if (context instanceof Fragment) {
                anotherContext = ((Fragment)context).getContext();
            }
            if (anotherContext == null) {
                return;
            }
            // A final copy, so that the anonymous callback can capture the resolved context.
            final Context appContext = anotherContext;
            new CreditCardModel(anotherContext).querySignResult(param, 150,
                    1, new RpcService.Callback<SignStatus>() {
                        @Override
                        public void onSuccess(SignStatus additionInfo) {
                            handleSignStatus(additionInfo);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            ToastHelper.showShortInfo(appContext, appContext.getString(R.string.one_payment_error_net));
                        }

                        // A null status is treated as a network error. Statuses 1 and 4 open the
                        // bind-success screen, statuses 0 and 2 open this form with the original
                        // arguments, and any other status shows the server's hintMsg.
                        public void handleSignStatus(final SignStatus signStatus) {
                            if (signStatus != null) {
                                switch (signStatus.status) {

                                    case 1:
                                    case 4:
                                        BindCardSuccessActivity.launch(appContext);
                                        break;
                                    case 0:
                                    case 2:
                                        startCreditCard(context, requestCode, param);
                                        break;
                                    default:
                                        ToastHelper.showShortInfo(appContext, signStatus.hintMsg);
                                        break;
                                }
                            } else {
                                ToastHelper.showShortInfo(appContext, appContext.getString(R.string.one_payment_error_net));
                            }
                        }
                    });
        }
    }

    /**
     * Activity is tested before Context because every Activity is a Context. Activities and
     * Fragments start the form for a result under requestCode, while any other Context starts it
     * without one, so no result comes back. A null context or param does nothing.
     */
    private static void startCreditCard(Object context, int requestCode, DidiCreditCardData.Param param) {
        if (context != null && param != null) {
            Intent intent;
            if (context instanceof Activity) {
                intent = buildLaunchIntent((Activity) context, param);
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else if (context instanceof Fragment) {
                intent = buildLaunchIntent(((Fragment) context).getContext(), param);
                ((Fragment)context).startActivityForResult(intent, requestCode);
            } else if (context instanceof Context) {
                intent = buildLaunchIntent((Context) context, param);
                ((Context)context).startActivity(intent);
            }
        }
    }

    /**
     * These extra keys must match the ones parseParam reads, some of them through the PARAM_
     * constants.
     */
    private static Intent buildLaunchIntent(Context context, DidiCreditCardData.Param param) {
        Intent intent = new Intent(context, CreditCardActivity.class);
        intent.putExtra("credit_card_param_token", param.token);
        intent.putExtra("credit_card_param_device_id", param.deviceId);
        intent.putExtra("credit_card_param_suuid", param.suuid);
        intent.putExtra("credit_card_param_bind_type", param.bindType);
        intent.putExtra("credit_card_param_origin_id", param.originId);
        intent.putExtra("credit_card_param_order_id", param.orderId);
        intent.putExtra("credit_card_param_product_line", param.productLine);
        intent.putExtra("credit_card_param_is_sign_after_order", param.isSignAfterOrder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, because Android applies a
        // theme only to views created after it is set.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_activity_credit_card);
        SystemUtil.init(this);
        mParam = parseParam(getIntent());
        mPresenter = new CreditCardPresenter(this, this);
        mProgressDialog = new ProgressDialogFragment();
        // The stay-time measurement starts here, before the views and the key request are set up.
        mStartTime = System.currentTimeMillis();
        initViews();
        // The key request is started here, so a key is usually ready by the time the user presses
        // commit.
        fetchPublicKey();
        // Counters start from zero for each opening of the form and are reported in onDestroy.
        OmegaErrorCounter.resetValue();
    }

    private void applyTheme() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    private void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.WHITE);
        }

        // The title string resource comes from AreaWordUtil.
        setTitle(getString(AreaWordUtil.getCreditCardTitleResId()));
    }

    private void initViews() {
        setupToolbar();
        mSv = (ScrollView) findViewById(R.id.scrollView);
        mEtSafecode = (CreditCardEditText) findViewById(R.id.et_safe_code);
        // This listener is replaced in the loop below, because the safe code field is also in
        // mEditTextArray; after initViews only the later listener is active on it.
        mEtSafecode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    scrollToBottom();
                }
            }
        });

        // Four characters at most for the security code; CheckUtil.checkCVELength decides later
        // which length fits the card number.
        mEtSafecode.setMaxLength(4);

        mEtName = (CreditCardEditText) findViewById(R.id.et_name);
        mEtCard = (CreditCardEditText) findViewById(R.id.et_card);
        mEtSurname = (CreditCardEditText) findViewById(R.id.et_surname);
        mEtDate = (CreditCardEditText) findViewById(R.id.et_date);
        cpfInput = (CreditCardEditText) findViewById(R.id.et_cpf);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        // The date is entered as four digits, month first and then the last two digits of the
        // year, for example "0527".
        mEtDate.setMaxLength(4);
        mEtDate.setType(CreditCardEditText.TYPE.DATE);
        mEtName.setInputType(16);
        mEtName.setInputType(32);
        mEtSurname.setInputType(32);
        // Both name fields accept only the Latin letters passed to the key listener.
        mEtName.setKeyListener(NoChineseKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        mEtSurname.setKeyListener(NoChineseKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        mEtCard.setType(CreditCardEditText.TYPE.CARD_NUMBER);

        mEditTextArray = new CreditCardEditText[]{mEtSafecode, mEtCard, mEtName, mEtSurname, mEtDate,cpfInput};
        for (final CreditCardEditText editText : mEditTextArray) {
            if (editText != null) {
                editText.addTextChangedListener(mEditTextWatcher);
                // Losing focus validates the field, but only while the toggle is allowed; gaining
                // focus sends a tracking event instead.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            //判断toggle开关是否打开
                            if (Apollo.getToggle(CREDITCARD_VERIFICATION) != null && Apollo.getToggle(CREDITCARD_VERIFICATION).allow()) {
                                validateField(editText);
                            }
                        } else {
                            //如果输入框获取焦点，则打点上报一下
                            trackInputFocus(editText);
                        }
                    }
                });
            }
        }
        // For origin id "5" the CPF field and its divider are shown and the button gets another
        // background; the same id turns on the CPF checks on submit and on focus loss.
        if("5".equals(mParam.originId)){
            cpfInput.setVisibility(View.VISIBLE);
            mBtnCommit.setBackgroundResource(R.drawable.one_payment_credit_card_btn_selector_brazil);
            findViewById(R.id.divider3).setVisibility(View.VISIBLE);
        }
        mBtnCommit.setTextColor(getResources().getColor(R.color.white));
        // The button starts disabled; the text watcher enables it once every visible field has
        // text.
        mBtnCommit.setEnabled(false);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackInputFocus(v);
                // With no key yet, the click only retries the key fetch, and the user has to press
                // again once the key arrives.
                if (TextUtil.isEmpty(mPublicKey)) {
                    fetchPublicKey();
                } else {
                    String name = mEtName.getText();
                    String card = mEtCard.getText();
                    String surname = mEtSurname.getText();
                    String cvv = mEtSafecode.getText();
                    String date = mEtDate.getText();
                    String cpf = cpfInput.getText();

                    // Empty card, security code and date inputs are counted before the
                    // required-field check returns, while empty name fields are not counted.
                    if (TextUtil.isEmpty(card) ) {
                        OmegaErrorCounter.addInvalidCardNoLengthCount();
                    }
                    if (TextUtil.isEmpty(cvv)) {
                        OmegaErrorCounter.addInvalidCvvCount();
                    }
                    if (TextUtil.isEmpty(date)) {
                        OmegaErrorCounter.addInvalidDateCount();
                    }

                    // Every field except the CPF must be non-empty; the CPF is checked next, only
                    // for origin id "5".
                    if (TextUtil.isEmpty(name)
                            || TextUtil.isEmpty(card)
                            || TextUtil.isEmpty(surname)
                            || TextUtil.isEmpty(cvv)
                            || TextUtil.isEmpty(date)
                            ) {
                        showToastInfo(getString(R.string.one_payment_credit_card_tip));
                        return;
                    }
                    if("5".equals(mParam.originId)){
                        // The CPF must be exactly 14 characters long as entered, so any separators
                        // the field keeps count toward that length.
                        if(TextUtils.isEmpty(cpf)||cpf.length()!=14){
                            showToastInfo(getString(R.string.one_payment_credit_card_error_cpf));
                            return;
                        }
                    }

                    // With the toggle off, canSend is true and CheckUtil is skipped, so only the
                    // empty-field and CPF checks above apply.
                    boolean canSend = false;
                    //判断toggle开关是否打开
                    if (Apollo.getToggle(CREDITCARD_VERIFICATION) != null && Apollo.getToggle(CREDITCARD_VERIFICATION).allow()) {
                        //只有巴西走cpf号码校验
                         if("5".equals(mParam.originId)){
                             // The last argument turns on the CPF check inside CheckUtil.check for
                             // origin id "5" only.
                             canSend = CheckUtil.check(CreditCardActivity.this,card, date, cvv,cpf,true);
                         }else {
                             canSend =  CheckUtil.check(CreditCardActivity.this,card, date, cvv,cpf,false);
                         }
                    } else {
                        canSend =  true;
                    }

                    if (canSend) {
                        String year = "";
                        String month ="";

                        // Only a four-digit date is split: "0527" gives month "05" and a year of
                        // the one_payment_twenty prefix followed by "27". A shorter date leaves
                        // both as empty strings.
                        if(date.length()==4){
                          year = getString(R.string.one_payment_twenty) + date.substring(2, 4);
                          month =  date.substring(0, 2);
                        }

                        // The card is passed on only in serialized form, built from mPublicKey in
                        // the try block below.
                        Card adcard = new Card();
                        adcard.setCardHolderName(name + " " + surname);
                        adcard.setCvc(cvv);
                        adcard.setExpiryMonth(month);
                        adcard.setExpiryYear(year);
                        adcard.setGenerationTime(new Date());
                        adcard.setNumber(card);

                        // A key pair from EncryptKeyInfo protects the risk data: the AES key
                        // encrypts the risk info, and the AES key itself is encrypted with the
                        // value held in timestamp.
                        EncryptKeyInfo keyInfo = new EncryptKeyInfo();
                        String aesKey = keyInfo.getAESKey();
                        String timestamp = keyInfo.getRSAPublicKey();

                        RiskInfo riskInfo = new RiskInfo();
                        riskInfo.setBaseRiskParam(getApplicationContext());
                        riskInfo.setBankCardNo(card);
                        riskInfo.setCardNoPrefixSuffix(card);
                        riskInfo.setBankAccountName(name + " " + surname);
                        // The valid date is the year followed by the month, for example the prefix
                        // and "27" followed by "05".
                        riskInfo.setValidDate(year + month);
                        riskInfo.setCvv2(cvv);
                        // Time in milliseconds since mStartTime, sent as a string.
                        riskInfo.setStayTime(System.currentTimeMillis() - mStartTime + "");
                        riskInfo.setBindType(mParam.bindType + "");
                        riskInfo.setOrderId(mParam.orderId);
                        riskInfo.setProductLine(mParam.productLine);
                        riskInfo.setSignAfterOrder(mParam.isSignAfterOrder);

                        String encrypt = riskInfo.encryptWithAES(aesKey);
                        String RSAEncrypt = keyInfo.encryptWithRSA(aesKey, timestamp);

                        try {
                            // If serialization or the sign call throws, the request is dropped and
                            // mStartTime is not reset; an EncrypterException ends without any
                            // output, and other exceptions print a stack trace.
                            String input = adcard.serialize(mPublicKey);
                            mPresenter.sign(mParam, input, encrypt, RSAEncrypt);
                            // The stay time of a later attempt is measured from this submission.
                            mStartTime = System.currentTimeMillis();
                        } catch (EncrypterException e) {
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * These constants and the string literals in parseParam must match the keys written by
     * buildLaunchIntent.
     */
    private static final String PARAM_TOKEN = "credit_card_param_token";
    private static final String PARAM_DEVICE_ID = "credit_card_param_device_id";
    private static final String PARAM_IMEI = "credit_card_param_suuid";
    private static final String PARAM_BIND_TYPE = "credit_card_param_bind_type";
    private static final String PARAM_ORIGIN_ID = "credit_card_param_origin_id";

    /**
     * Always returns a Param, empty for a null intent; missing extras give null strings, a
     * bindType of 0 and false for isSignAfterOrder.
     */
    private DidiCreditCardData.Param parseParam(Intent intent) {
        DidiCreditCardData.Param param = new DidiCreditCardData.Param();
        if (intent != null) {
            param.token = intent.getStringExtra(PARAM_TOKEN);
            param.deviceId = intent.getStringExtra(PARAM_DEVICE_ID);
            param.suuid = intent.getStringExtra(PARAM_IMEI);
            param.bindType = intent.getIntExtra(PARAM_BIND_TYPE, 0);
            param.originId = intent.getStringExtra(PARAM_ORIGIN_ID);
            param.orderId = intent.getStringExtra("credit_card_param_order_id");
            param.productLine = intent.getStringExtra("credit_card_param_product_line");
            param.isSignAfterOrder = intent.getBooleanExtra("credit_card_param_is_sign_after_order", false);
        }
        return param;
    }

    /**
     * Runs on focus loss and dispatches on the view id; each failed check shows a toast, and most
     * also increase an error counter. Nothing blocks the user here, because submission is checked
     * again on commit.
     */
    private void validateField(CreditCardEditText editText) {
        final int id = editText.getId();
        final String text = editText.getText().toString().trim();
        if (id == R.id.et_card) {
            // A card number that fails the basic check is counted and reported; only a number that
            // passes is also checked for a supported card type.
            if (!CheckUtil.check(text)) {
                OmegaErrorCounter.addInvalidCardNoCount();
                showToastInfo(getString(R.string.one_payment_credit_card_error_cardnumber));
            }else {
                if (!CheckUtil.checkCardType(text)) {
                    showToastInfo(getString(R.string.one_payment_toast_invalid_card_type));
                }
            }

        } else if (id == R.id.et_date) {
            // A date that is not four characters is reported and not split further, which keeps
            // substring from throwing.
            if(text.length()!=4){
                OmegaErrorCounter.addInvalidDateCount();
                showToastInfo(getString(R.string.one_payment_credit_card_error_date));
                return;
            }
            final String year = getString(R.string.one_payment_twenty) +text.substring(2, 4);
            final String month = text.substring(0, 2);
            if (!CheckUtil.isMonth(month) || !CheckUtil.isFutureDate(year, month)) {
                OmegaErrorCounter.addInvalidDateCount();
                showToastInfo(getString(R.string.one_payment_credit_card_error_date));
            }
        } else if (id == R.id.et_safe_code) {
            // The security code length is checked against the card number with its spaces removed.
            if(!CheckUtil.checkCVELength(mEtCard.getText().toString().replace(" ",""),text)){
                OmegaErrorCounter.addInvalidCvvCount();
                showToastInfo(getString(R.string.one_payment_credit_card_error_safe_code));
            }
        } else if(id == R.id.et_cpf){
            // The CPF is checked only for origin id "5", using the same 14-character rule as on
            // submit.
            if("5".equals(mParam.originId)){
                String cpf = cpfInput.getText();
                if(TextUtils.isEmpty(cpf)||cpf.length()!=14){
                    showToastInfo(getString(R.string.one_payment_credit_card_error_cpf));
                }
            }
        }
    }

    /**
     * Has an empty body; onCreate sets the content view itself.
     */
    @Override
    public void loadContentView(Bundle saveInstanceState) {

    }

    /** 输入框内容变化时，根据是否都已填写更新提交按钮的可用状态 */
    private TextWatcher mEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean enable = true;
            for (CreditCardEditText editText : mEditTextArray) {
                if (editText != null && editText.getVisibility()==View.VISIBLE && TextUtil.isEmpty(editText.getText().toString())) {
                    enable = false;
                }
            }
            if (enable) {
                mBtnCommit.setEnabled(true);
            } else {
                mBtnCommit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    @Override
    public void showDialog(final String title, final String message, final String buttonMessage) {
        // The info dialog has a close icon and one positive button that dismisses it.
        new AlertDialogFragment.Builder(this)
            .setIcon(AlertController.IconType.INFO)
            .setCloseVisible(true)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonMessage, new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment dialog, View v) {
                    dialog.dismiss();
                }
            })
            .setPositiveButtonDefault()
            .create()
            .show(getSupportFragmentManager(), "test1");
    }

    @Override
    public void start3dPage(String bodyParams, String postUrl, String action) {
        // Opens the web page with the given body parameters, post URL and action under the 3D page
        // title.
        BrowserUtil.startCreditCardWebActivity(this, getString(R.string.one_payment_credit_card_web_title), bodyParams, postUrl, action);
    }

    private void scrollToBottom() {
        // After 300 ms the view is scrolled to a y equal to its own height; ScrollView.scrollTo
        // clamps this to the content's range, so the result is the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSv.scrollTo(0, (mSv.getHeight()));
            }
        }, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled here; the error number and message
        // from the returned intent go to the presenter's sign-result query.
        if (requestCode == 1 && resultCode ==1) {
            String errno = data.getStringExtra(KEY_ERRNO);
            String error = data.getStringExtra(KEY_ERR_MSG);
            mPresenter.querySignResult(mParam, errno, error);
        }
    }

    private void fetchPublicKey() {
        // A progress dialog is shown while the key is fetched; both callback paths dismiss it.
        showProgressDialog(getString(R.string.one_payment_waiting_pay), true);
        new CreditCardModel(this).queryPublicKey(mParam, 150, new RpcService.Callback<PublicKeyInfo>() {
            @Override
            public void onSuccess(PublicKeyInfo additionInfo) {
                handlePublicKey(additionInfo);
            }

            @Override
            public void onFailure(IOException e) {
                // After a failed request mPublicKey keeps its old value, so the next commit click
                // with no key fetches it again.
                dismissProgressDialog();
                showToastError(getString(R.string.one_payment_public_key_error));
            }

            public void handlePublicKey(PublicKeyInfo publicKeyInfo) {
                dismissProgressDialog();
                // Only errno 0 stores the key; any other errno leaves mPublicKey unchanged and
                // shows an error toast.
                if (publicKeyInfo.errno == 0) {
                    mPublicKey = publicKeyInfo.publicKey;
                } else {
                    showToastError(getString(R.string.one_payment_public_key_error));
                }
            }
        });
    }

    @Override
    public void onSuccess() {
        // The result is returned with code 1 under the "payResult" extra and RESULT_OK.
        DidiCreditCardData.Result result = new DidiCreditCardData.Result();
        result.code = 1;
        Intent intent = new Intent();
        intent.putExtra("payResult", result);
        setResult(Activity.RESULT_OK, intent);
        // The flag is set before finish, so that onDestroy, which runs after finish, sees it.
        paySucceeded = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released here.
        mPresenter.onDestroy();

        // The return event is sent on every destroy, and then exactly one success or failure event
        // follows.
        OmegaUtils.event(this, "pas_creditcard_return_ck");
        if (paySucceeded) {
            OmegaErrorCounter.onAddCardSuccessEvent(this);
        } else {
            OmegaErrorCounter.onAddCardFailureEvent(this);
        }
    }

    /**
     * 输入框获取焦点或点击提交按钮时打点上报
     *
     * @param v 输入框或提交按钮
     */
    private void trackInputFocus(View v) {
        // The ids are matched to events one by one; any other id, such as the CPF field's, sends
        // no event.
        final int id = v.getId();

        if (id == R.id.et_card) {
            OmegaUtils.event(this, "pas_creditcard_cardnumber_ck");
        } else if (id == R.id.et_name) {
            OmegaUtils.event(this, "pas_creditcard_firstname_ck");
        } else if (id == R.id.et_surname) {
            OmegaUtils.event(this, "pas_creditcard_lastname_ck");
        } else if (id == R.id.et_date) {
            OmegaUtils.event(this, "pas_creditcard_validity_ck");
        } else if (id == R.id.et_safe_code) {
            OmegaUtils.event(this, "pas_creditcard_vcode_ck");
        } else if (id == R.id.btn_commit) {
            OmegaUtils.event(this, "pas_creditcard_next_ck");
        }
    }
}
