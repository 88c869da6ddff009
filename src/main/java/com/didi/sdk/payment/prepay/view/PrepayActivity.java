/*
 * Shows a prepay screen: it reads the payment parameters from the launching Intent, asks the
 * presenter for the available channels, and renders a WeChat or Alipay row for each. It then hands
 * the chosen channel to the presenter. The presenter drives the screen back through the view
 * callbacks: content, retry page, dialogs, sign pages, saveData and exit. After a pay helper opens
 * an external sign page, onResumeFragments waits 200 ms, checks the helper's result flag and asks
 * the presenter to poll using the saved prepay data. The activity finishes with result 0 on
 * success and 1 otherwise.
 */
package com.didi.sdk.payment.prepay.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.payment.DidiPrepayData;
import com.didi.sdk.payment.IPayHelper;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.UnsupportException;
import com.didi.sdk.payment.aliapi.AliPayHelper;
import com.didi.sdk.payment.prepay.entity.ChannelData;
import com.didi.sdk.payment.prepay.entity.PrepayData;
import com.didi.sdk.payment.prepay.presenter.IPrepayPresenter;
import com.didi.sdk.payment.prepay.presenter.PrepayPresenter;
import com.didi.sdk.payment.util.LogUtil;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.payment.wxapi.WXPayHelper;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @deprecated
 * 历史遗留代码，已经废弃！
 * 旧版统一支付流程：直接走prepay，在prepay中走到渠道签约，完成后又回到prepay做短轮询，完成后直接exit。
 */
@Deprecated
public class PrepayActivity extends BaseActivity implements IPrepayView {

    /**
     * Rebuilt from the Intent in every onCreate. It is passed to every presenter call and is read
     * by trackEvent for the biz and card_type fields.
     */
    @SavedInstance
    private DidiPrepayData.Param param;
    /**
     * Assigned only in showPayPage. loadContentView renders it directly, with no network fetch,
     * when a saved state bundle exists and this field is already non-null.
     */
    @SavedInstance
    private ChannelData channelData;
    /**
     * Null until the presenter calls saveData. It is handed to checkStartPolling from the update
     * dialog and from onResumeFragments.
     */
    @SavedInstance
    private PrepayData prepayData;

    /**
     * Replaced each time openAliPaySignPage or openWechatSignPage runs. Its hasResult flag is what
     * makes onResumeFragments start polling.
     */
    @SavedInstance
    private IPayHelper payHelper;

    /**
     * Obtained in onCreate before bindViews and loadContentView, because both the view listeners
     * and the initial fetch call it.
     */
    private IPrepayPresenter presenter;

    private final String tag = PrepayActivity.class.getSimpleName();

    private TextView titleView;
    private TextView descView;
    private TextView sumView;
    private TextView payButton;
    private LinearLayout payWayContainer;
    private View payContentView;
    private View retryView;
    private TextView agreeView;
    private TextView contractView;
    private ImageView agreeIconView;

    @SavedInstance
    private int selectedChannelId = -1;//用户选中的支付渠道ID，127:微信，128：支付宝

    /**
     * Holds every selection indicator added by renderPayWays, so a row click can clear all of them
     * before marking its own.
     */
    private List<ImageView> selectIcons = new ArrayList<>();

    public PrepayActivity() {
        // 热修复桩代码，条件恒为假，永不执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(tag, "onCreate()");

        setContentView(R.layout.one_payment_activity_prepay);

        setToolbarVisibility(View.GONE);

        // Parsed before the presenter fetch and the first trackEvent, both of which read param.
        param = parseParamFromIntent();

        presenter = getPresenter(PrepayPresenter.class);
        bindViews();
        // Runs after bindViews, because showPayPage writes into the bound views.
        loadContentView(savedInstanceState);

        trackEvent("tone_p_x_ord_prepay_sw", false);

    }

    /**
     * Missing extras fall back to defaults: sum 0f, businessId and cardType 0, and null strings. A
     * null Intent yields an all-default Param rather than null.
     */
    private DidiPrepayData.Param parseParamFromIntent() {
        DidiPrepayData.Param p = new DidiPrepayData.Param();
        Intent intent = getIntent();
        if (null != intent) {
            p.token = intent.getStringExtra("token");
            p.sum = intent.getFloatExtra("sum", 0f);
            p.tag = intent.getStringExtra("tag");
            p.comboType = intent.getStringExtra("comboType");
            p.businessId = intent.getIntExtra("businessId", 0);
            p.cardType = intent.getIntExtra("cardType", 0);
        }
        return p;
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        LogUtil.i(tag, "loadContentView");
        if (savedInstanceState != null && channelData != null) {
            showPayPage(channelData);
        } else {
            presenter.fetchPayChannels(param);
        }
    }

    @Override
    public void setContentInitializing() {
        // Hides the pay content behind the loading dialog. showPayPage or showRetryPage later
        // dismisses that dialog.
        payContentView.setVisibility(View.GONE);
        showProgressDialog(getString(R.string.one_payment_loading), true);
    }

    @Override
    public void showPayPage(final ChannelData data) {
        // A null payload is ignored entirely, so the progress dialog stays up and no view changes.
        if (data != null) {
            channelData = data;
            titleView.setText(data.title);
            descView.setText(data.desc);
            // The amount comes from the Intent's sum, not from the channel data. String.valueOf of
            // a float gives "10.0" for 10f and "12.5" for 12.5f.
            sumView.setText(String.valueOf(param.sum));
            payButton.setText(data.payBtnText);
            agreeView.setText(data.agreeText);
            contractView.setText(data.contractText);

            renderPayWays(data.payChannels);

            payContentView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);

            // The listener is reinstalled on every call and captures this call's data, so it opens
            // that payload's contractLink.
            contractView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    BrowserUtil.startInternalWebActivity(PrepayActivity.this, "", data.contractLink);
                }
            });

            dismissProgressDialog();
        }
    }

    private void renderPayWays(final ArrayList<ChannelData.Channel> channels) {
        // A null or empty list adds no rows and leaves selectedChannelId unchanged.
        if (channels != null && channels.size() != 0) {
            for (int i = 0; i < channels.size(); i++) {
                final ChannelData.Channel channel = channels.get(i);
                // Channels with any other id are skipped, so they never get a row and can never be
                // selected.
                if (channel.id == ChannelData.CHANNEL_WECHAT || channel.id == ChannelData.CHANNEL_ALIPAY) {

                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.one_payment_prepay_ways_item, payWayContainer, false);
                    ImageView iconView = (ImageView) item.findViewById(R.id.iv_icon);
                    TextView nameView = (TextView) item.findViewById(R.id.tv_name);
                    final ImageView selectView = (ImageView) item.findViewById(R.id.iv_select);
                    selectIcons.add(selectView);

                    if (!TextUtil.isEmpty(channel.iconUrl)) {
                        final Context appContext = getApplicationContext();
                        Glide.with(appContext)
                                .load(Uri.parse(channel.iconUrl))
                                .into(iconView)
                        ;
                    }
                    nameView.setText(channel.name);

                    // Only the first channel flagged selected sets the id, because afterwards the
                    // id is no longer -1. An id carried over from earlier state is kept. If no
                    // channel is flagged, the id stays -1 and the pay button ignores clicks.
                    if (selectedChannelId == -1) {
                        selectedChannelId = channel.selected ? channel.id : selectedChannelId;
                    }
                    selectView.setSelected(channel.id == selectedChannelId);
                    // Fires once per rendered row, based on the selection at that moment. Any id
                    // other than WeChat, including -1, logs the Alipay event.
                    trackEvent(selectedChannelId == ChannelData.CHANNEL_WECHAT ? "tone_p_x_prepay_wx_ck" : "tone_p_x_prepay_ali_ck", false);
                    item.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // Clears every indicator in selectIcons, then marks this row and
                            // records its channel id for the pay button and for tracking.
                            for (ImageView select : selectIcons) {
                                select.setSelected(false);
                            }
                            selectView.setSelected(true);
                            selectedChannelId = channel.id;
                            trackEvent(selectedChannelId == ChannelData.CHANNEL_WECHAT ? "tone_p_x_prepay_wx_ck" : "tone_p_x_prepay_ali_ck", false);
                        }
                    });
                    payWayContainer.addView(item);
                }
            }
        }
    }

    @Override
    public void showRetryPage() {
        // Swaps the content for the retry view. A tap on that view calls fetchPayChannels again
        // from bindViews.
        payContentView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        dismissProgressDialog();
    }


    @Override
    public void showUpdateDialog(String title, String desc) {
        // Empty or null title and description fall back to the string resources.
        title = TextUtils.isEmpty(title) ? getString(R.string.one_payment_prepay_update_title) : title;
        desc = TextUtils.isEmpty(desc) ? getString(R.string.one_payment_prepay_update_desc) : desc;
        // Skips showing the dialog while the activity is finishing.
        if(!isFinishing()) {
            this.showDialog(title, desc,
                    getString(R.string.one_payment_cancel),
                    getString(R.string.one_payment_updata),
                    CommonDialog.ButtonType.TWO,
                    new CommonDialog.CommonDialogListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void firstClick() {
                        }

                        @Override
                        public void secondClick() {
                        }

                        @Override
                        public void thirdClick() {
                        }

                        @Override
                        public void submitOnly() {
                        }

                        @Override
                        public void submit() {
                        }

                        @Override
                        public void cancel() {
                            // Of all the callbacks, only cancel does anything: it asks the
                            // presenter to check and start polling with the saved prepayData.
                            presenter.checkStartPolling(param, prepayData);
                        }
                    });
        }
    }

    @Override
    public void showRetryPayDialog(String title, String desc) {
        showDialog(TextUtils.isEmpty(title) ? getString(R.string.one_payment_prepay_retry_title) : title,
                TextUtils.isEmpty(desc) ? getString(R.string.one_payment_prepay_retry_desc) : desc,
                getString(R.string.one_payment_cancel), getString(R.string.one_payment_retry),
                CommonDialog.ButtonType.TWO, new CommonDialog.CommonDialogListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void firstClick() {
                    }

                    @Override
                    public void secondClick() {
                    }

                    @Override
                    public void thirdClick() {
                    }

                    @Override
                    public void submitOnly() {

                    }

                    @Override
                    public void submit() {
                    }

                    @Override
                    public void cancel() {
                        // Only cancel acts here: it reruns payment with the channel currently
                        // selected.
                        presenter.executePay(param, selectedChannelId);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back is treated as a failed exit, so the result is 1.
        exit(false);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The delay lets the resume settle before hasResult is read. Clearing the flag before
        // polling keeps a later resume from polling a second time for the same result.
        payButton.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void run() {
                Log.i("paydebug", "onResumeFragments");
                if (payHelper != null && payHelper.hasResult()) {
                    Log.i("paydebug", "checkStartPolling");
                    payHelper.setHasResult(false);
                    presenter.checkStartPolling(param, prepayData);
                }
            }
        }, 200);
    }

    @Override
    public void exit(boolean isSuccess) {
        LogUtil.i(tag, "exit(), isSuccess = " + isSuccess);
        // 0 reports success and 1 reports failure or a user exit.
        setResult(isSuccess ? 0 : 1);
        finish();
    }

    @Override
    public void openAliPaySignPage(HashMap<String, Object> data) {
        // Null sign data is ignored. When isSupport returns false, nothing happens and no dialog
        // is shown.
        if (data != null) {
            try {
                payHelper = new AliPayHelper();
                if (payHelper.isSupport(this, "")) {
                    payHelper.pay(this, data);
                }
            } catch (Exception e) {
                showDialog("", getString(R.string.one_payment_app_not_installed),
                        getString(R.string.one_payment_i_konw), "", CommonDialog.ButtonType.ONE, null);
            }
        }
    }

    @Override
    public void openWechatSignPage(HashMap<String, Object> data) {
        if (data != null) {
            // The helper is assigned before the support check, so payHelper is replaced even when
            // WeChat turns out to be unsupported.
            payHelper = new WXPayHelper();
            try {
                if (payHelper.isSupport(this, (String) data.get("appid"))) {
                    payHelper.pay(this, data);
                }
            } catch (UnsupportException ue) {
                showDialog("", ue.getMessage(),
                        getString(R.string.one_payment_i_konw), "", CommonDialog.ButtonType.ONE, null);
            }
        }
    }

    @Override
    public void saveData(PrepayData data) {
        // Stored so that later polling calls can pass it back to the presenter.
        prepayData = data;
    }

    private void bindViews() {

        retryView = findViewById(R.id.ll_retry);
        // Retry refetches the channels with the same param. The presenter's callbacks then choose
        // between the pay page and the retry page again.
        retryView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                LogUtil.i(tag, "mRetryView onclick");
                presenter.fetchPayChannels(param);
            }
        });

        payContentView = findViewById(R.id.ll_pay);

        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_description);
        sumView = (TextView) findViewById(R.id.tv_sum);

        payWayContainer = (LinearLayout) findViewById(R.id.ll_pay_way);

        payButton = (TextView) findViewById(R.id.tv_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Clicks are ignored until a channel is selected. The pay event is logged after
                // executePay with the channel type attached.
                if (selectedChannelId != -1) {
                    presenter.executePay(param, selectedChannelId);
                    trackEvent("tone_p_x_prepay_pay_ck", true);
                }
            }
        });

        agreeView = (TextView) findViewById(R.id.tv_agree);
        contractView = (TextView) findViewById(R.id.tv_contract);
        agreeIconView = (ImageView) findViewById(R.id.iv_agree_icon);//默认同意

        // The agreement starts accepted. Toggling the icon or its text flips that state and
        // enables or disables the pay button to match.
        agreeIconView.setSelected(true);
        // One listener is shared by the icon and the text, so both toggle the same state.
        final View.OnClickListener agreeListener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                if (agreeIconView.isSelected()) {
                    agreeIconView.setSelected(false);
                    payButton.setEnabled(false);
                } else {
                    agreeIconView.setSelected(true);
                    payButton.setEnabled(true);
                }
            }
        };
        agreeIconView.setOnClickListener(agreeListener);
        agreeView.setOnClickListener(agreeListener);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Closing is reported as a failed exit, the same as the back key.
                exit(false);
            }
        });

    }

    /**
     * Does nothing when param is null or the event id is empty. For example, with businessId 3,
     * cardType 1, WeChat selected and withType true, the map is biz=3, card_type=1, type="wx".
     * Without withType, or with no channel selected, the type key is left out.
     */
    private void trackEvent(String eventId, boolean withType) {
        if (param != null && !TextUtil.isEmpty(eventId)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("biz", param.businessId);
            paramsMap.put("card_type", param.cardType);
            if (withType && selectedChannelId != -1) {
                paramsMap.put("type", selectedChannelId == ChannelData.CHANNEL_WECHAT ? "wx" : "ali");
            }
            OmegaSDK.trackEvent(eventId, "", paramsMap);
        }
    }


}
