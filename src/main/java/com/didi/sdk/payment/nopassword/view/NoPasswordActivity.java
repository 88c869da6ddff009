/*
 * Runs a screen that guides the user through turning on password-free payment. It plays a
 * staggered entry animation, then either asks the presenter for payment channels or redraws a list
 * saved earlier, and shows one checkable row for each supported pay type. The "open" button signs
 * the selected type: it goes through the presenter, or it opens the card or PayPal flows. When an
 * external app is launched, isWaitingResult is set so the next onResumeFragments asks the
 * presenter to start polling. exit is guarded against repeats and finishes only after the exit
 * animation ends. DIdiNoPasswordData.sNewGuideSign is true from onCreate until onDestroy.
 */
package com.didi.sdk.payment.nopassword.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.payment.DIdiNoPasswordData;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.aliapi.AliPayHelper;
import com.didi.sdk.payment.nopassword.presenter.INoPasswordPresenter;
import com.didi.sdk.payment.nopassword.presenter.NoPasswordPresenter;
import com.didi.sdk.payment.util.LogUtil;
import com.didi.sdk.payment.widget.RatingProgressView;
import com.didi.sdk.payment.wxapi.WXPayHelper;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity implementing INoPasswordView; its view methods receive channel lists and sign data, and
 * its own buttons drive signing and exit.
 */
@Deprecated
public class NoPasswordActivity extends BaseActivity implements INoPasswordView {

    /**
     * Log tag passed to LogUtil in onCreate and exit.
     */
    private final String TAG = NoPasswordActivity.class.getSimpleName();

    private TextView tvTip1;
    private TextView tvTip2;
    private RatingProgressView progressView;
    private LinearLayout payWayLayout;
    private TextView openView;
    private TextView cancelView;
    private TextView cancelControlView;
    private ImageView ivCard;

    private INoPasswordPresenter presenter = null;

    /**
     * Set only after the Alipay or WeChat app is launched successfully, and cleared by the first
     * onResumeFragments that follows, so polling starts once per launch.
     */
    private boolean isWaitingResult = false;

    @SavedInstance
    private DIdiNoPasswordData.Param noPasswordParam = null;
    @SavedInstance
    private ArrayList<Integer> savedPayTypes;
    /**
     * Every checkbox added by showPayList, so a row click can clear all the others before
     * selecting its own.
     */
    private List<ImageView> checkViews = new ArrayList<>();
    /**
     * Compared with noPasswordParam.payFlag to choose which cancel button is shown.
     */
    public static final String CONSTAN_STRING_2 = "2";
    private final int maxCount = 50;
    /**
     * Delay in milliseconds between onCreate and the start of the entry animation.
     */
    private int delayMillis = 400;

    /**
     * Guards exit so repeated back presses or cancel taps close the presenter and play the exit
     * animation only once.
     */
    private boolean isFinishing = false;

    @SavedInstance
    private int selectedPayType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Raised while this screen exists and lowered again in onDestroy.
        DIdiNoPasswordData.sNewGuideSign = true;
        setContentView(R.layout.one_payment_activity_nopassword);
        setToolbarVisibility(View.GONE);
        // Must be read before initViews, because initViews picks the Brazil or default buttons
        // from its originId.
        noPasswordParam = (DIdiNoPasswordData.Param) getIntent().getSerializableExtra("noPasswordParam");
        presenter = getPresenter(NoPasswordPresenter.class);
        initViews();
        // Runs after initViews, since it touches the views that method assigns; everything starts
        // hidden so the entry animation reveals it.
        setInitialVisibility();
        // Content loading waits 400 ms for the entry animation, then for its progress part to end.
        // On a fresh start, or a restore with no saved list, the channels are fetched; otherwise the saved list is redrawn.
        ivCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEnterAnimation(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        loadContentView(savedInstanceState);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }, delayMillis);
        OmegaSDK.trackEvent("tone_p_x_wcode_pay_sw");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DIdiNoPasswordData.sNewGuideSign = false;
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A null bundle is a fresh start; a null savedPayTypes means the list was never shown
        // before the state was saved, so it must be fetched anyway.
        if (savedInstanceState == null || savedPayTypes == null) {
            presenter.fetchChannels(noPasswordParam);
        } else {
            showPayList(savedPayTypes, selectedPayType);
        }
    }

    @Override
    public void setContentInitializing() {
        // Shows only the progress view while channels are loading; the list and the open button
        // stay gone.
        progressView.setVisibility(View.VISIBLE);
        payWayLayout.setVisibility(View.GONE);
        openView.setVisibility(View.GONE);
    }

    @Override
    public void showPayList(ArrayList<Integer> payTypeList, int selectedFreePayType) {

        // An empty or null list leaves the progress view showing and keeps the previous
        // savedPayTypes.
        if (payTypeList == null || payTypeList.size() == 0) {
            return;
        }
        this.savedPayTypes = payTypeList;
        progressView.setVisibility(View.GONE);
        payWayLayout.setVisibility(View.VISIBLE);
        openView.setVisibility(View.VISIBLE);
        // payFlag "2" shows the controlled cancel button instead of the plain one
        if (noPasswordParam != null) {
            if (CONSTAN_STRING_2.equals(noPasswordParam.payFlag)) {
                cancelControlView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
            } else {
                cancelControlView.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);
            }
        }

        // Only types 133, 134, 150 and 152 get a row; any other entry is skipped. Selection is
        // decided in list order. For example, with [133, 134] and selectedFreePayType 134, index 0
        // first selects 133, then 134 clears all the boxes and ends with selectedPayType 134. If
        // index 0 is an unsupported type and nothing matches selectedFreePayType, no box is
        // selected by default.
        for (int i = 0; i < payTypeList.size(); i++) {
            final int payType = payTypeList.get(i);
            if (payType == 133 || payType == 134 || payType == 150
                    || payType == 152) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).
                        inflate(R.layout.one_payment_check_item, payWayLayout, false);
                ImageView ivIcon = (ImageView) layout.findViewById(R.id.icon_img);
                TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
                final ImageView checkBox = (ImageView) layout.findViewById(R.id.checkbox);
                // originId "5" swaps in the alternate checkbox drawable, matching the buttons
                // chosen in initViews.
                if (noPasswordParam != null && "5".equals(noPasswordParam.originId)) {
                    checkBox.setImageResource(R.drawable.one_payment_check_item_checkbox_brazil);
                }
                // The tag holds the pay type as a string.
                checkBox.setTag(String.valueOf(payType));
                checkViews.add(checkBox);
                if (i == 0) {
                    checkBox.setSelected(true);
                    selectedPayType = payType;
                }
                if (payType == selectedFreePayType) {
                    for (ImageView view : checkViews) {
                        view.setSelected(false);
                    }
                    checkBox.setSelected(true);
                    selectedPayType = payType;
                }
                if (payType == 133) {
                    ivIcon.setImageResource(R.drawable.one_payment_icon_wechat);
                    tvName.setText(getString(R.string.one_payment_wechat_pay));
                } else if (payType == 134) {
                    ivIcon.setImageResource(R.drawable.one_payment_icon_alipay);
                    tvName.setText(getString(R.string.one_payment_alipay_pay));
                } else if (payType == 150) {
                    ivIcon.setImageResource(R.drawable.one_payment_icon_visa);
                    tvName.setText(getString(R.string.one_payment_credit_card_pay));
                } else if (payType == 152) {
                    ivIcon.setImageResource(R.drawable.one_payment_icon_paypal_brazil);
                    tvName.setText(R.string.one_payment_paypal);
                }

                // A row click works like a radio group: it clears every box in checkViews, then
                // checks this one and records its type for startSign.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (ImageView view1 : checkViews) {
                            view1.setSelected(false);
                        }
                        checkBox.setSelected(true);
                        selectedPayType = payType;
                    }
                });
                payWayLayout.addView(layout);
            }
        }
    }


    private void initViews() {
        ivCard = (ImageView) findViewById(R.id.iv_card);
        tvTip1 = (TextView) findViewById(R.id.tv_tip_1);
        tvTip2 = (TextView) findViewById(R.id.tv_tip_2);
        progressView = (RatingProgressView) findViewById(R.id.view_progress);
        payWayLayout = (LinearLayout) findViewById(R.id.ll_pay_way);
        // originId "5" selects the Brazil open and controlled-cancel views; the plain cancel view
        // is the same in both cases.
        if (noPasswordParam != null && "5".equals(noPasswordParam.originId)) {
            openView = (TextView) findViewById(R.id.tv_open_brazil);
            cancelControlView = (TextView) findViewById(R.id.tv_cancel_brazil);
        } else {
            openView = (TextView) findViewById(R.id.tv_open);
            cancelControlView = (TextView) findViewById(R.id.tv_cancel_control);
        }
        // Reads selectedPayType at click time, so it signs whichever row was selected last.
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSign(selectedPayType);
            }
        });
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both cancel buttons exit the same way and differ only in the event they log.
                OmegaSDK.trackEvent("tone_p_x_wpay_no_ck");
                exit();
            }
        });
        cancelControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OmegaSDK.trackEvent("tone_p_x_wpay_testno_ck");
                exit();
            }
        });
    }

    private void setInitialVisibility() {
        ivCard.setVisibility(View.INVISIBLE);
        tvTip1.setVisibility(View.INVISIBLE);
        tvTip2.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        payWayLayout.setVisibility(View.GONE);
        openView.setVisibility(View.GONE);
    }

    /**
     * 播放进入动画
     */
    private void playEnterAnimation(Animation.AnimationListener listener) {
        // Three separate Animation instances from the same resource, so the card, tips and
        // progress can start at different times. Only enterProgress carries the listener, so the
        // caller is notified when the last part finishes.
        final Animation enterCard = AnimationUtils.loadAnimation(this, R.anim.one_payment_in_from_right);
        final Animation enterTitle = AnimationUtils.loadAnimation(this, R.anim.one_payment_in_from_right);
        final Animation enterProgress = AnimationUtils.loadAnimation(this, R.anim.one_payment_in_from_right);

        enterCard.setInterpolator(new AccelerateDecelerateInterpolator());
        enterTitle.setInterpolator(new AccelerateDecelerateInterpolator());
        enterProgress.setInterpolator(new AccelerateDecelerateInterpolator());

        if (listener != null) {
            enterProgress.setAnimationListener(listener);
        }

        ivCard.setVisibility(View.VISIBLE);
        ivCard.startAnimation(enterCard);
        // The tips start 50 ms after the card and the progress view 100 ms after it, which gives
        // the staggered slide-in.
        tvTip1.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTip1.setVisibility(View.VISIBLE);
                tvTip2.setVisibility(View.VISIBLE);
                tvTip1.startAnimation(enterTitle);
                // Both tips share one Animation object, so they move together.
                tvTip2.startAnimation(enterTitle);
            }
        }, 50);
        progressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation(enterProgress);
            }
        }, 100);
    }

    /**
     * 播放退出动画
     */
    private void playExitAnimation(Animation.AnimationListener listener) {
        // Mirrors playEnterAnimation with the slide-out resource. The listener is attached to
        // exitProgress, which drives whichever block is visible at 100 ms.
        final Animation exitCard = AnimationUtils.loadAnimation(this, R.anim.one_payment_out_to_left);
        final Animation exitTitle = AnimationUtils.loadAnimation(this, R.anim.one_payment_out_to_left);
        final Animation exitProgress = AnimationUtils.loadAnimation(this, R.anim.one_payment_out_to_left);

        exitCard.setInterpolator(new AccelerateDecelerateInterpolator());
        exitTitle.setInterpolator(new AccelerateDecelerateInterpolator());
        exitProgress.setInterpolator(new AccelerateDecelerateInterpolator());

        if (listener != null) {
            exitProgress.setAnimationListener(listener);
        }

        ivCard.setVisibility(View.INVISIBLE);
        ivCard.startAnimation(exitCard);
        tvTip1.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTip1.setVisibility(View.INVISIBLE);
                tvTip2.setVisibility(View.INVISIBLE);
                tvTip1.startAnimation(exitTitle);
                tvTip2.startAnimation(exitTitle);
            }
        }, 50);
        progressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the pay list is showing, the list, the open button and a visible
                // controlled-cancel button slide out. Otherwise the progress view slides out.
                // Either way exitProgress is started, so the exit listener still fires.
                if (payWayLayout.getVisibility() == View.VISIBLE) {
                    payWayLayout.setVisibility(View.INVISIBLE);
                    openView.setVisibility(View.INVISIBLE);
                    payWayLayout.startAnimation(exitProgress);
                    openView.startAnimation(exitProgress);
                    if (cancelControlView.getVisibility() == View.VISIBLE) {
                        cancelControlView.setVisibility(View.INVISIBLE);
                        cancelControlView.startAnimation(exitProgress);
                    }
                } else {
                    progressView.setVisibility(View.INVISIBLE);
                    progressView.startAnimation(exitProgress);
                }
            }
        }, 100);
    }

    private void startSign(int payType) {
        // -1 (no selection) does nothing and logs no event.
        if (payType != -1) {
            OmegaSDK.trackEvent("tone_p_x_wpay_open_ck");
            // Type 150 only opens the card binding flow. Type 152 opens the PayPal flow and then
            // still calls executeSign, as 133 and 134 do.
            if (payType == 150) {
                openVisaCardSignPage();
            } else {
                if (payType == 152) {
                    openPayPalSignPage();
                }
                presenter.executeSign(noPasswordParam, payType);
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is cleared before polling is requested, so a later resume without a new launch
        // does not poll again.
        if (isWaitingResult) {
            isWaitingResult = false;
            presenter.checkStartPolling(noPasswordParam);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it goes through exit so the exit animation and the
        // listener callback run.
        exit();
    }

    @Override
    public void exit() {
        LogUtil.i(TAG, "exit()");
        if (!isFinishing) {
            isFinishing = true;
            // The presenter is closed before the animation starts. The param listener's onFinish
            // is called before finish(), while the activity is still alive.
            presenter.close();
            playExitAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (noPasswordParam != null && noPasswordParam.listener != null) {
                        noPasswordParam.listener.onFinish(NoPasswordActivity.this);
                    }
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void openAliPaySignPage(String signUrl) {
        // An empty URL does nothing. A missing Alipay app and a failed startActivity show the same
        // not-installed toast, and isWaitingResult stays false in both cases.
        if (!TextUtil.isEmpty(signUrl)) {
            AliPayHelper aliPayHelper = new AliPayHelper();
            if (aliPayHelper.isInstalled(this)) {
                Uri uri = Uri.parse(signUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    isWaitingResult = true;
                } catch (Exception e) {
                    ToastHelper.showShortInfo(this, getString(R.string.one_payment_app_not_installed));
                }
            } else {
                ToastHelper.showShortInfo(this, getString(R.string.one_payment_app_not_installed));
            }
        }
    }

    @Override
    public void openWechatSignPage(String packageJsonStr) {
        // Empty sign data does nothing. isWaitingResult is set only when the helper reports
        // password-free support and the request has been sent.
        if (!TextUtil.isEmpty(packageJsonStr)) {
            WXPayHelper helper = new WXPayHelper();
            if (helper.isSupportNoPassword(this)) {
                helper.sendWXNoPasswordSignRequest(this, packageJsonStr);
                isWaitingResult = true;
            } else {
                ToastHelper.showShortInfo(this, getString(R.string.one_payment_app_not_installed));
            }
        }
    }

    @Override
    public void openVisaCardSignPage() {
        // Copies token, bindType, deviceId and suuid into a credit-card param and starts that flow
        // with request code 101, which onActivityResult treats as a reason to finish.
        if (noPasswordParam != null) {
            DidiCreditCardData.Param param = new DidiCreditCardData.Param();
            param.token = noPasswordParam.token;
            param.bindType = noPasswordParam.bindType;
            param.deviceId = noPasswordParam.deviceId;
            param.suuid = noPasswordParam.suuid;
            DidiPayApiFactory.createDidiPay().creditCard(this, param, 101);
        }
    }

    @Override
    public void openPayPalSignPage() {
        if (noPasswordParam != null) {
            // Builds a new param with bindType 1 and the caller's token, deviceId and suuid, then
            // starts the PayPal flow with request code 102.
            DIdiNoPasswordData.Param param = new DIdiNoPasswordData.Param();
            param.bindType = 1;
            param.token = noPasswordParam.token;
            //表示从巴西支付页面调起
            param.originId = "5";
            param.deviceId = noPasswordParam.deviceId;
            param.suuid = noPasswordParam.suuid;
            DidiPayApiFactory.createDidiPay().paypal(this, param, 102);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the card flow's request code 101 closes this screen, whatever its result code. This
        // calls finish() directly, skipping the exit animation and the listener's onFinish. Other
        // request codes are ignored here.
        if (requestCode == 101) {
            finish();
        }
    }


}
