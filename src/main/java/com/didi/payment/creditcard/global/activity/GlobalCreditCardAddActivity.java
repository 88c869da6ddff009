/*
 * Collects a card number, expiry date, CVV and card type, validates them, and hands them to a
 * presenter that commits the card or runs an OCR check. The flow runs as follows: initData creates
 * the presenter and asks it for a public key, and setupCardForm configures BIN rules, field
 * watchers and the OCR button from the launch parameter. submitCard validates the fields and then
 * calls presenter.commit. The presenter calls back into the activity to open a web signing page,
 * ask for an OCR scan, or report success. The cardScanned and scannedCardNumber fields carry scan
 * state from the scan callback into later commit and ocrVerify calls.
 */
package com.didi.payment.creditcard.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.base.web.WebSignParam;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.CardBinRuleFactory;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.global.contract.CreditCardAddContract;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;
import com.didi.payment.creditcard.global.ocr.OcrDialogUtil;
import com.didi.payment.creditcard.china.ocr.ScanHelper;
import com.didi.payment.creditcard.global.omega.GlobalOmegaUtils;
import com.didi.payment.creditcard.global.presenter.GlobalAddAccountPresenter;
import com.didi.payment.creditcard.global.utils.CheckViewHelper;
import com.didi.payment.creditcard.global.utils.WatchViewHelper;
import com.didi.payment.creditcard.china.view.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;
import com.didi.payment.creditcard.global.widget.Mask;
import com.didichuxing.cardscan.CardScanCallback;
import com.didichuxing.cardscan.CardScanResult;

public class GlobalCreditCardAddActivity extends GlobalBaseActivity implements CreditCardAddContract.IView {

    /**
     * Result extra key under which onSignSuccess returns the bound card's index to the caller.
     */
    public static final String RESP_EXTRA_CARD_INDEX = "card_index";
    private static final String EXTRA_SIGN_PARAM = "SIGN_PARAM";

    /**
     * Request codes given to ScanHelper.scan; the scan callback reads them back from
     * result.requestCode to choose between filling the form and submitting an OCR verification.
     */
    private static final int REQUEST_CODE_SCAN_CARD = 603;
    private static final int REQUEST_CODE_OCR_VERIFY = 604;

    private CardEditText cardNumberInput;
    private CardEditText expiryDateInput;
    private CardEditText cvvInput;
    private ImageView ocrButton;
    private CardTypeSelectView cardTypeSelectView;
    private View cardTypeSelectLine;
    private TextView noticeMsgView;
    private TextView commitButton;

    private CreditCardAddContract.IPresenter presenter;

    private ICardBinRule cardBinRule;
    private CheckViewHelper checkViewHelper;
    private WatchViewHelper watchViewHelper;

    private SignCardParam signCardParam;
    /**
     * Error text returned by the web signing page in onActivityResult, exposed to the presenter
     * through getSignH5ErrMsg.
     */
    private String adyenErrorMsg;

    private boolean cardScanned;            // 是否已经扫卡过
    private String scannedCardNumber;       // 扫卡得到的卡号原串

    public GlobalCreditCardAddActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void launch(Activity activity, int requestCode, SignCardParam signCardParam) {
        Intent intentStart = new Intent(activity, GlobalCreditCardAddActivity.class);
        intentStart.putExtra(EXTRA_SIGN_PARAM, signCardParam);
        activity.startActivityForResult(intentStart, requestCode);
    }

    /**
     * Fragment variant, so the result is delivered to the fragment's onActivityResult rather than
     * the host activity's.
     */
    public static void launch(Fragment fragment, int requestCode, SignCardParam signCardParam) {
        Intent intentStart = new Intent(fragment.getActivity(), GlobalCreditCardAddActivity.class);
        intentStart.putExtra(EXTRA_SIGN_PARAM, signCardParam);
        fragment.startActivityForResult(intentStart, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and non-secure displays of this window, because it shows
        // card number, expiry and CVV.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.one_payment_creditcard_global_activity_add);
        initData();
        initViews();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        // finish() in the base class already sets this transition; it is set again here after
        // finish returns.
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left, R.anim.one_payment_creditcard_out_to_right);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            signCardParam = (SignCardParam) intent.getSerializableExtra(EXTRA_SIGN_PARAM);
        }
        presenter = new GlobalAddAccountPresenter(this);
        // The key is requested at creation so it is likely ready by submit time; submitCard
        // refuses to commit while presenter.checkPublicKey fails.
        presenter.requestPublicKey();
        GlobalOmegaUtils.trackAddCardPageSW(GlobalCreditCardAddActivity.this);
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        cardNumberInput = (CardEditText) findViewById(R.id.et_card);
        expiryDateInput = (CardEditText) findViewById(R.id.et_date);
        cvvInput = (CardEditText) findViewById(R.id.et_cvv);
        ocrButton = (ImageView) findViewById(R.id.iv_ocr);
        noticeMsgView = (TextView) findViewById(R.id.tv_notice_msg);
        cardTypeSelectView = (CardTypeSelectView) findViewById(R.id.sv_card_type_select);
        cardTypeSelectLine = findViewById(R.id.line_card_type_select);
        commitButton = (TextView) findViewById(R.id.btn_commit);

        tvTitle.setText(getString(R.string.one_payment_creditcard_global_title));
        // Field limits: up to 23 characters for the card number, 5 for the expiry (four digits
        // plus the slash the mask inserts), and 4 digits for the CVV.
        cardNumberInput.setMaxLength(23);
        expiryDateInput.setMaxLength(5);
        expiryDateInput.addTextChangedListener(Mask.insert("##/##", expiryDateInput)); // 输入日期添加 /
        cvvInput.setMaxLength(4);
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Starts disabled; the button is passed to watchViewHelper below, which watches the
        // inputs.
        commitButton.setEnabled(false);

        bindListeners();
        setupCardForm();
    }

    private void bindListeners() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View view) {
                submitCard();
            }
        });
        ocrButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View view) {
                startScan(REQUEST_CODE_SCAN_CARD);
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                GlobalOmegaUtils.trackAddCardPageReturnCK(GlobalCreditCardAddActivity.this);
                onBackPressed();
            }
        });
    }

    private void setupCardForm() {
        if (signCardParam == null) {
            // A missing launch parameter is replaced with a default object, so the apolloName,
            // isSupportOcr and noticeMsg reads below do not dereference null.
            signCardParam = new SignCardParam();
        }
        // The BIN rule depends on apolloName; checkViewHelper, submitCard and startScan all use it
        // to validate numbers and derive the card type and organisation.
        cardBinRule = CardBinRuleFactory.createCardBinRule(this, signCardParam.apolloName);
        checkViewHelper = new CheckViewHelper(this, cardBinRule);
        watchViewHelper = new WatchViewHelper(this, signCardParam.apolloName);
        watchViewHelper.initView(cardNumberInput, expiryDateInput, cvvInput, cardTypeSelectView, cardTypeSelectLine, commitButton);
        watchViewHelper.watch();

        // The scan button is shown only when the caller allows OCR and ScanHelper reports scanning
        // support on this device.
        boolean isScanCardOk = signCardParam.isSupportOcr && ScanHelper.isSupport(this);
        ocrButton.setVisibility(isScanCardOk ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(signCardParam.noticeMsg)) {
            noticeMsgView.setText(signCardParam.noticeMsg);
        } else {
            noticeMsgView.setText(R.string.one_payment_creditcard_global_notice_msg);
        }
    }

    private void submitCard() {
        // 校验参数格式
        boolean publicKeyOk = presenter.checkPublicKey();
        // Each check is stored in its own variable before they are combined, so every field is
        // checked even when an earlier one fails.
        boolean cardNumberOk = checkViewHelper.checkEditText(cardNumberInput);
        boolean dateOk = checkViewHelper.checkEditText(expiryDateInput);
        boolean cvvOk = checkViewHelper.checkEditText(cvvInput);
        boolean cardTypeOk = checkViewHelper.checkSelectView(cardTypeSelectView, cardNumberInput);
        boolean canCommit = publicKeyOk && cardNumberOk && dateOk && cvvOk && cardTypeOk;
        if (!canCommit) return;

        // 提交卡号
        String cardNumber = cardNumberInput.getTextString();
        String cardExpireDate = expiryDateInput.getTextString();
        String cardCvv = cvvInput.getTextString();
        int cardType = cardTypeSelectView.getCardType();
        // A card type of 0 from the selector is treated as unset, and the type is derived from the
        // card number's BIN rule instead.
        if (cardType == 0) {
            cardType = cardBinRule.getCardType(cardNumber);        // 根据卡号获取卡类型
        }
        int cardOrg = cardBinRule.getCardOrg(cardNumber);          // 根据卡号获取卡组织
        // The scan state is forwarded along with the fields, so the presenter knows whether a scan
        // happened and what number it produced.
        presenter.commit(cardNumber, cardExpireDate, cardCvv, cardType, cardOrg, cardScanned, scannedCardNumber, signCardParam);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data, whatever its request code, triggers polling of the sign
        // result with a loading dialog; a result with no data is ignored.
        if (data != null) {
            adyenErrorMsg = data.getStringExtra("ADYEN_ERROR_MSG");
            showLoadingDialog(getContext().getString(R.string.one_payment_creditcard_global_net_querying));
            presenter.pollSignResult();
        }
    }

    @Override
    public void openCreditCardSignPage(String url, String postData, String backUrl) {
        WebSignParam webSignParam = new WebSignParam();
        webSignParam.activity = GlobalCreditCardAddActivity.this;
        webSignParam.title = getString(R.string.one_payment_creditcard_pagetitle);
        webSignParam.url = url;
        webSignParam.postData = postData;
        webSignParam.backUrl = backUrl;
        // The web sign page returns through onActivityResult, which reads ADYEN_ERROR_MSG from the
        // returned data and starts polling.
        webSignParam.requestCode = 1;
        WebBrowserUtil.startCreditCardWebActivity(webSignParam);
    }

    @Override
    public String getSignH5ErrMsg() {
        return adyenErrorMsg;
    }

    @Override
    public void onSignSuccess(String cardIndex) {
        // 绑卡成功
        Intent intent = new Intent();
        intent.putExtra(RESP_EXTRA_CARD_INDEX, cardIndex);
        // The caller receives RESULT_OK with the card index under RESP_EXTRA_CARD_INDEX; the back
        // button instead returns RESULT_CANCELED with no data.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left, R.anim.one_payment_creditcard_out_to_right);
    }

    @Override
    public void showOcrConfirmDialog() {
        OcrDialogUtil.showOrcConfirmDialog(this, new OcrDialogUtil.Callback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onOk() {
                // Confirming starts a scan with the OCR verify code, so the scan callback submits
                // an ocrVerify instead of filling the form.
                startScan(REQUEST_CODE_OCR_VERIFY);
            }
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onOcrVerifyFailure(OCRVerifyInfo verify) {
        OcrDialogUtil.showOcrErrorDialog(this, new OcrDialogUtil.Callback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onOk() {
                startScan(REQUEST_CODE_OCR_VERIFY);
            }
            @Override
            public void onCancel() {
                // 重置输入框
                watchViewHelper.resetView();
            }
        }, verify);
    }

    @Override
    public void onOcrVerifySuccess() {
        // After OCR passes, the whole submit path runs again, including field validation, before
        // presenter.commit is called.
        submitCard();
    }

    private void startScan(final int requestCode) {
        // Field values are read before scanning and captured as finals, so ocrVerify sends what
        // the user had typed, with the scanned number passed separately as scannedCardNumber.
        final String cardNumber = cardNumberInput.getTextString();
        final String expire = expiryDateInput.getTextString();
        final String cvv = cvvInput.getTextString();
        int cardType = cardTypeSelectView.getCardType();
        // Same fallback as submitCard: a selector value of 0 means the type is derived from the
        // typed number.
        if (cardType == 0) {
            cardType = cardBinRule.getCardType(cardNumber);
        }
        final int submitCardType = cardType;
        ScanHelper.scan(this, requestCode, new CardScanCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onScanResult(CardScanResult result) {
                super.onScanResult(result);
                if (result != null && !TextUtils.isEmpty(result.cardNumber)) {
                    cardScanned = true;
                    scannedCardNumber = result.cardNumber;
                    switch (result.requestCode) {
                        case REQUEST_CODE_SCAN_CARD:
                            // 扫描结果填充界面
                            cardNumberInput.setText(result.cardNumber);
                            // Moves the cursor to the end of the scanned number so further typing
                            // appends to it.
                            cardNumberInput.setSelection(cardNumberInput.length());
                            break;
                        case REQUEST_CODE_OCR_VERIFY:
                            // 提交 OCR 校验
                            presenter.ocrVerify(cardNumber, expire, cvv, submitCardType,
                                    cardScanned, scannedCardNumber, signCardParam);
                            break;
                        default:
                            break;
                    }
                } else {
                    // An empty or null scan result still marks the card as scanned, but records an
                    // empty scanned number, and neither the form nor ocrVerify is triggered.
                    cardScanned = true;
                    scannedCardNumber = "";
                }
            }
        });
    }

}
