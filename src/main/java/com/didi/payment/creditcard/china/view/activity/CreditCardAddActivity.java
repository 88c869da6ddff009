/*
 * Collects a card number, expiry date and CVV, optionally fills the number from a card scan, and
 * hands the entry to CreditCardPresenter. onCreate runs initData first, which reads the
 * AddCardActivityParam extra (cancelling the page if it is missing), creates the presenter, starts
 * the public key request and records the start time; only then does initViews wire up the inputs,
 * tips and buttons. submitCard builds an AddCardQueryParam from the inputs, the entry param, the
 * OCR state and the time spent on the page, and passes it to the presenter. The presenter answers
 * through the View methods here: openCreditCardSignPage opens a web sign page, whose return makes
 * onActivityResult poll the sign result, and onSignSuccess returns RESULT_OK. Every close goes
 * through finish, which reports a success or failure counter event based on signSuccess.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.base.web.WebSignParam;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.CardBinRuleFactory;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.china.contract.CreditCardContract;
import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.model.AddCardQueryParam;
import com.didi.payment.creditcard.china.ocr.ScanHelper;
import com.didi.payment.creditcard.china.omega.OmegaErrorCounter;
import com.didi.payment.creditcard.china.omega.OmegaUtils;
import com.didi.payment.creditcard.china.presenter.CreditCardPresenter;
import com.didi.payment.creditcard.china.utils.CompatUtil;
import com.didi.payment.creditcard.china.utils.InputTools;
import com.didi.payment.creditcard.china.utils.NoDoubleClickListener;
import com.didi.payment.creditcard.china.view.widget.CardEditText;
import com.didi.payment.creditcard.china.view.widget.CheckTipDialogFragment;
import com.didi.payment.creditcard.china.view.widget.WatchViewHelper;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.cardscan.CardScanCallback;
import com.didichuxing.cardscan.CardScanResult;

/**
 * 添加信用卡页面
 */
public class CreditCardAddActivity extends CreditCardBaseActivity implements CreditCardContract.View {

    /**
     * Intent extra key under which the caller passes a Serializable AddCardActivityParam;
     * parseIntentParam reads it.
     */
    public static final String CREDIT_CARD_EXTRA_PARAM = "credit_card_param";

    /**
     * Set only in onSignSuccess, just before finish, which reads it to choose the success or the
     * failure counter event.
     */
    private boolean signSuccess;

    private TextView cardNoTitle;
    private TextView dateTitle;
    private TextView cvvTitle;

    private ImageView cardIcon;

    private ImageView cameraIcon;

    private ImageView dateTip;
    private ImageView cvvTip;

    private TextView safeTip;
    private LinearLayout safeTipLayout;

    private CardEditText cardNoEdit;
    private CardEditText dateEdit;
    private CardEditText cvvEdit;

    private Button commitButton;

    /**
     * Created in initData with this activity as its View, so its callbacks land in the contract
     * methods below.
     */
    private CreditCardPresenter presenter;

    //页面入参
    private AddCardActivityParam param;
    /**
     * Set in initData; submitCard sends the elapsed milliseconds as a string, e.g. a submit 12500
     * ms after start sends "12500".
     */
    private long startTime;

    private WatchViewHelper watchHelper;

    /**
     * Becomes true as soon as any scan result arrives, even one with no number, and is sent as
     * isOcrUsed.
     */
    private boolean ocrUsed;
    /**
     * Number from the last scan, "" when a scan returned no number, and null if no scan was made.
     */
    private String ocrCardNo;

    /**
     * 卡信息填写说明
     */
    private CheckTipDialogFragment tipDialog;

    /**
     * Passed to ScanHelper.scan; onScanResult only fills the card number field when the result
     * carries this code.
     */
    private static final int SCAN_REQUEST_CODE = 603;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and status bar are set before super.onCreate and setContentView so the layout is
        // inflated with this theme.
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_add_credit_card);
        // When the extra is missing, initData has already called onBackPressed, which sets
        // RESULT_CANCELED and finishes.
        initData();
        //缺少入参时页面已关闭，不再初始化控件
        if (param == null) {
            return;
        }
        initViews();
    }

    private void initData() {
        parseIntentParam();
        presenter = new CreditCardPresenter(this);

        //开始请求公钥
        presenter.requestPublicKey();

        // The stay-time clock starts here, before the views are built.
        startTime = System.currentTimeMillis();

        // Resets the static error counter at page start; finish later reports it through
        // onAddCardSuccessEvent or onAddCardFailureEvent.
        OmegaErrorCounter.resetValue();
    }

    /**
     * A null intent or a missing extra leaves param null, and the page then cancels itself.
     */
    private void parseIntentParam() {
        Intent intent = getIntent();
        if (intent != null) {
            param = (AddCardActivityParam) intent.getSerializableExtra(CREDIT_CARD_EXTRA_PARAM);
        }
        if (param == null) {
            onBackPressed();
        }
    }

    /**
     * Reads param.safeMsg, isSupportOcr and apolloName, so it must only run after param was found
     * non-null.
     */
    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.one_payment_creditcard_pagetitle);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //输入项标题
        cardNoTitle = (TextView) findViewById(R.id.tv_card_no_title);
        dateTitle = (TextView) findViewById(R.id.tv_date_title);
        cvvTitle = (TextView) findViewById(R.id.tv_cvv_title);

        //卡图标
        cardIcon = (ImageView) findViewById(R.id.iv_card_icon);
        //卡相机图标
        cameraIcon = (ImageView) findViewById(R.id.iv_camera_icon);

        //说明图标
        dateTip = (ImageView) findViewById(R.id.iv_date_tip);
        cvvTip = (ImageView) findViewById(R.id.iv_cvv_tip);

        //安全提示
        safeTip = (TextView) findViewById(R.id.tv_safe_tip);
        safeTipLayout = (LinearLayout) findViewById(R.id.ll_safe_tip);

        //卡号
        cardNoEdit = (CardEditText) findViewById(R.id.et_card);
        cardNoEdit.setType(CardEditText.TYPE.CARD_NUMBER);
        cardNoEdit.setMaxLength(23);
        //日期
        dateEdit = (CardEditText) findViewById(R.id.et_date);
        dateEdit.setMaxLength(5);
        dateEdit.setType(CardEditText.TYPE.DATE);
        //cvv
        cvvEdit = (CardEditText) findViewById(R.id.et_cvv);
        cvvEdit.setType(CardEditText.TYPE.CVV);
        cvvEdit.setMaxLength(4);

        //下一步按钮
        commitButton = (Button) findViewById(R.id.btn_commit);
        // Starts disabled; the button is handed to watchHelper below along with the inputs, and
        // nothing else in this class enables it.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmegaUtils.event(CreditCardAddActivity.this.getContext(), "pas_creditcard_next_ck");
                submitCard();
            }
        });

        //相机按钮点击事件
        cameraIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startCardScan(SCAN_REQUEST_CODE);
            }
        });

        // One dialog instance serves both tip icons; each show passes tipCallback so the keyboard
        // returns to the previously focused input.
        tipDialog = new CheckTipDialogFragment(this);

        //日期说明
        dateTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date help always opens dialog type 3.
                tipDialog.show(3, tipCallback);
                OmegaUtils.event(CreditCardAddActivity.this.getContext(), "pas_creditcard_vldhlp_cl");
            }
        });


        //cvv说明
        final String cidHint = getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        cvvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog type follows the current cvv hint: a trimmed hint equal to the CID
                // hint string opens type 2, any other hint type 1; this class never sets that hint
                // itself.
                CharSequence hint = cvvEdit.getHint();
                if (cidHint.equals(hint.toString().trim())) {
                    tipDialog.show(2, tipCallback);
                    OmegaUtils.event(CreditCardAddActivity.this.getContext(), "pas_creditcard_cidhlp_cl");
                } else {
                    tipDialog.show(1, tipCallback);
                    OmegaUtils.event(CreditCardAddActivity.this.getContext(), "pas_creditcard_cvvhlp_cl");
                }
            }
        });

        //安全提示文字
        if(TextUtils.isEmpty(param.safeMsg)) {
            safeTipLayout.setVisibility(View.GONE);
        } else {
            safeTip.setText(param.safeMsg);
        }

        // 只有支持ocr的时候才开启相机按钮
        if (param.isSupportOcr) {
            cameraIcon.setVisibility(View.VISIBLE);
        } else {
            cameraIcon.setVisibility(View.GONE);
        }

        // apolloName also selects the bin rule in submitCard.
        watchHelper = new WatchViewHelper(this, param.apolloName);
        watchHelper.watch(cardNoEdit, dateEdit,
                cvvEdit, commitButton, cardIcon, cardNoTitle, dateTitle, cvvTitle);

        // The keyboard opens on the card number field first.
        InputTools.showKeyboard(cardNoEdit);
    }

    /**
     * Error text from the sign page result, handed to the presenter through getSignH5ErrMsg; a
     * result without data keeps the previous value.
     */
    private String signErrorMsg;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any returning result, whatever its requestCode or resultCode.
        if (data != null) {
            signErrorMsg = data.getStringExtra("ADYEN_ERROR_MSG");
        }
        // Polling runs even when data is null, so the sign status never depends on the returned
        // intent; only the error text does.
        presenter.pollSignResult();
    }

    /**
     * These overrides make the base class's protected helpers public, as CreditCardContract.View
     * requires.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public FragmentActivity getActivity() {
        return super.getActivity();
    }

    @Override
    public void showLoadingDialog(String text) {
        super.showLoadingDialog(text);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * The params go as postData, and requestCode 1 brings the page's result back to
     * onActivityResult.
     */
    @Override
    public void openCreditCardSignPage(String url, String params, String backUrl) {
        WebSignParam webParam = new WebSignParam();
        webParam.activity = this;
        webParam.title = getString(R.string.one_payment_creditcard_pagetitle);
        webParam.url = url;
        webParam.postData = params;
        webParam.backUrl = backUrl;
        webParam.requestCode = 1;
        WebBrowserUtil.startCreditCardWebActivity(webParam);
    }

    @Override
    public String getSignH5ErrMsg() {
        return signErrorMsg;
    }

    /**
     * The flag must be set before finish so finish reports the success event; the caller gets
     * RESULT_OK with the CompatUtil extra.
     */
    @Override
    public void onSignSuccess() {
        Intent intent = new Intent();
        CompatUtil.putSuccessResultExtra(intent);
        setResult(RESULT_OK, intent);
        signSuccess = true;
        finish();
    }

    @Override
    public void showErrorDialog(String text) {
        // The OK callback is empty, so the dialog just closes and the user stays on the page to
        // correct the input.
        PayChinaDialog.show(this, getSupportFragmentManager(), text, new PayChinaDialog.OkCallback() {
            @Override
            public void onOk() {

            }
        });
    }

    /**
     * Used by the system back key, the title bar arrow and a missing param; the result is set
     * before finish so the caller sees RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        // Back, title bar and sign success all end here, so each close logs the return event plus
        // exactly one of the two counter events.
        super.finish();
        OmegaUtils.event(this, "pas_creditcard_return_ck");
        if (signSuccess) {
            OmegaErrorCounter.onAddCardSuccessEvent(this);
        } else {
            OmegaErrorCounter.onAddCardFailureEvent(this);
        }
    }


    /**
     * 提交卡信息
     */
    private void submitCard() {
        // This local param shadows the field; this.param below is the entry param from the intent.
        AddCardQueryParam param = new AddCardQueryParam();
        // Spaces are stripped from the formatted input before sending.
        param.cardNo = cardNoEdit.getTextWithoutSpace();
        param.cardDate = dateEdit.getTextWithoutSpace();
        param.cardCvv = cvvEdit.getTextWithoutSpace();

        // Card organization and type are worked out on the device from the card number, by the bin
        // rule chosen for apolloName.
        ICardBinRule cardBinRule = CardBinRuleFactory.createCardBinRule(getContext(), this.param.apolloName);
        param.cardOrg = cardBinRule.getCardOrg(param.cardNo);
        param.cardType = cardBinRule.getCardType(param.cardNo);

        param.isOcrUsed = ocrUsed;
        param.ocrCardNo = ocrCardNo;
        param.bindType = this.param.bindType;
        // 订单号
        param.orderId = this.param.orderId;
        // 产品线
        param.productLine = this.param.productLine;
        // 是否先下单再签约
        param.isSignAfterOrder = this.param.isSignAfterOrder;

        //计算页面停留时间
        param.stayTime = "" + (System.currentTimeMillis() - startTime);

        // The presenter's results come back through this class's View methods, such as
        // showErrorDialog or openCreditCardSignPage.
        presenter.addCreditCard(param);
    }

    /**
     * 开始扫卡
     */
    private void startCardScan(int requestCode) {
        ScanHelper.scan(this, requestCode, new CardScanCallback() {
            @Override
            public void onScanResult(CardScanResult result) {
                super.onScanResult(result);
                // A null result or an empty number still counts as OCR used, records ocrCardNo as
                // "" and leaves the field as it was.
                if (result == null || TextUtils.isEmpty(result.cardNumber)) {
                    // 识别失败
                    ocrUsed = true;
                    ocrCardNo = "";
                    return;
                }

                ocrUsed = true;
                ocrCardNo = result.cardNumber;

                switch (result.requestCode) {
                    case SCAN_REQUEST_CODE:
                        cardNoEdit.setText(result.cardNumber);
                        // Moves the cursor to the end of the scanned number so further typing
                        // appends to it.
                        cardNoEdit.setSelection(cardNoEdit.length());
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Remembers which input had focus before a tip dialog opens, checking cvv, then date, then
     * card number, and reopens the keyboard on it after dismiss; if none had focus, no keyboard is
     * shown.
     */
    private CheckTipDialogFragment.DialogCallback tipCallback = new CheckTipDialogFragment.DialogCallback() {
        private EditText focusedInput;

        @Override
        public void beforeShow() {
            if (cvvEdit.isFocused()) {
                focusedInput = cvvEdit;
            } else if (dateEdit.isFocused()) {
                focusedInput = dateEdit;
            } else if (cardNoEdit.isFocused()) {
                focusedInput = cardNoEdit;
            } else {
                focusedInput = null;
            }
        }

        @Override
        public void afterDismiss() {
            if (focusedInput != null) {
                InputTools.showKeyboard(focusedInput);
            }
        }
    };
}
