/*
 * Shows an order's payment screen and drives it through a presenter: onCreate reads payParam from
 * the intent, parses the product line, wires the views, then either fetches payment info or
 * re-renders a held paymentInfo. Presenter callbacks render the driver area, a three-row price
 * list and the channel buttons. Channel, coupon and balance edits first change paymentInfo, then
 * request a recalculation whose failure path undoes the edit. Paying picks a pay helper by channel
 * id before createPay, and the presenter later calls startPay. After each resume, a helper
 * reporting a result triggers a status query whose outcome reaches finish().
 */
package com.didi.sdk.payment.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.IPayHelper;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.UnsupportException;
import com.didi.sdk.payment.aliapi.AliPayHelper;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.CouponInfo;
import com.didi.sdk.payment.entity.DriverInfo;
import com.didi.sdk.payment.entity.ExtChannelInfo;
import com.didi.sdk.payment.entity.ListItemInfo;
import com.didi.sdk.payment.entity.PayCalculateInfo;
import com.didi.sdk.payment.entity.PayResultInfo;
import com.didi.sdk.payment.entity.PaymentInfo;
import com.didi.sdk.payment.presenter.IPaymentPresenter;
import com.didi.sdk.payment.presenter.PaymentPresenter;
import com.didi.sdk.payment.util.ProductLine;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.payment.widget.CircleTransform;
import com.didi.sdk.payment.widget.PaymentListView;
import com.didi.sdk.payment.widget.PaymentWaysItemView;
import com.didi.sdk.payment.wxapi.WXPayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付管理界面
 */
@Deprecated
public class PaymentActivity extends BaseActivity implements IPaymentView {
    // presenter
    private IPaymentPresenter presenter = null;

    // titleView
    private ViewGroup richTitleLayout = null;
    private TextView richTitleText = null;
    private ImageView richTitleImage = null;

    /**
     * Holds two driver layouts: a side row of image, name, count, time and call button, and a
     * centred image with subtitle; showDriverCenter hides the first and shows the second.
     */
    private RelativeLayout driverInfoContainer = null;

    private ImageView driverImage = null;
    private TextView driverName = null;
    private TextView driverCount = null;
    private TextView driverTime = null;
    private ImageView callDriverButton = null;

    private ImageView driverImageCenter = null;
    private TextView driverCarNumberCenter = null;

    /**
     * Rows are typed 1 (total with detail sub-items), 2 (coupon) and 3 (balance); only types 2 and
     * 3 react to clicks.
     */
    private PaymentListView paymentList = null;

    /**
     * Its top padding is animated down to a smaller dimension when the driver area slides in.
     */
    private View needPayView = null;
    private LinearLayout totalPayContainer = null;
    private TextView totalPayText = null;

    private LinearLayout payWaysContainer = null;
    private TextView payButton = null;

    /**
     * Read from the "payParam" intent extra and may be null, which is why most handlers check it
     * before use.
     */
    @SavedInstance
    private DidiPayData.Param payParam = null;
    /**
     * Sent back in the result intent by finish(); replaced by paySuccess and by dispatchResult.
     */
    @SavedInstance
    private DidiPayData.Result payResult = null;

    /**
     * Set by updateView(PaymentInfo); requestCalculate and the calculation callbacks dereference
     * it, so it must be loaded before they run.
     */
    @SavedInstance
    private PaymentInfo paymentInfo = null;
    /**
     * Set only by createAlipay or createWXpay; for any other channel it keeps its previous value,
     * so startPay does nothing if no helper was ever chosen.
     */
    @SavedInstance
    private IPayHelper payHelper = null;
    /**
     * Stays UNKNOWN unless the order JSON yields a product line; PHOENIX selects the alternate
     * plain title string throughout.
     */
    @SavedInstance
    private ProductLine productLine = ProductLine.UNKNOWN;
    /**
     * 支付通道点击监听
     */
    private View.OnClickListener channelClickListener = new View.OnClickListener() {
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
            // Matches the clicked view by identity against each channel item and makes its channel
            // current; the recalculation below runs even if no child matched.
            int childCount = payWaysContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                PaymentWaysItemView item = (PaymentWaysItemView) payWaysContainer.getChildAt(i);
                if (v == item) {
                    ExtChannelInfo origin = item.getItemInfo();

                    // 更新当前支付通道
                    paymentInfo.setPayChannel(origin);
                }
            }
            // CHANNEL type lets onCalculationFailed call resoreBackupChannel if the server rejects
            // the change.
            requestCalculate(CalculationInfo.CalculationType.CHANNEL);
        }
    };

    public PaymentActivity() {
        // 引用 Hack 类，该分支不会执行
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
        setContentView(R.layout.one_payment_activity_payment);
        // payParam must be read before initProductLine and loadContentView, both of which use it.
        this.payParam = (DidiPayData.Param) getIntent().getSerializableExtra("payParam");
        // A fresh Result is created up front so finish() always has a non-null payResult whose
        // code it can read.
        payResult = new DidiPayData.Result();
        this.presenter = getPresenter(PaymentPresenter.class);

        // 产品线
        initProductLine();

        // 导航栏隐藏返回按钮
        if (payParam != null && payParam.paymentStrategy != null) {
            // The strategy decides whether the navigation back button is offered.
            setNavigationBack(payParam.paymentStrategy.navigationCanBack());
        }

        // 自定义标题
        View titleView = getLayoutInflater().inflate(R.layout.one_payment_activity_payment_custom_title,
                getTitleLayout(), false);
        richTitleLayout = (ViewGroup) titleView.findViewById(R.id.layout_rich_title);
        // Tapping the rich title fades it out, then switches to the plain title and the centred
        // driver layout once the fade ends.
        richTitleLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(final View v) {
                Animation animation = AnimationUtils.loadAnimation(
                        PaymentActivity.this,
                        R.anim.one_payment_alpha_dismiss);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setTitle(getResources().getString(productLine == ProductLine.PHOENIX ? R.string.one_payment_simple_title_1 : R.string.one_payment_simple_title));

                        v.clearAnimation();
                        showDriverCenter();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                v.startAnimation(animation);
            }
        });
        richTitleText = (TextView) titleView.findViewById(R.id.txt_rich_title);
        richTitleImage = (ImageView) titleView.findViewById(R.id.image_rich_title);

        // The custom title view is installed but hidden; updateView shows the plain title text
        // instead.
        setTitle(titleView);
        setTitleViewVisible(false);

        driverInfoContainer = (RelativeLayout) findViewById(R.id.driver_info_container);
        driverImage = (ImageView) driverInfoContainer.findViewById(R.id.driver_image);
        driverName = (TextView) driverInfoContainer.findViewById(R.id.driver_name);
        driverCount = (TextView) driverInfoContainer.findViewById(R.id.driver_count);
        driverTime = (TextView) driverInfoContainer.findViewById(R.id.driver_time);
        callDriverButton = (ImageView) driverInfoContainer.findViewById(R.id.call_driver);

        driverImageCenter = (ImageView) driverInfoContainer.findViewById(R.id.driver_image_center);
        driverCarNumberCenter = (TextView) driverInfoContainer.findViewById(R.id.driver_car_number_center);

        needPayView = findViewById(R.id.need_pay);
        totalPayContainer = (LinearLayout) findViewById(R.id.total_pay_container);
        totalPayText = (TextView) findViewById(R.id.total_pay);
        paymentList = (PaymentListView) findViewById(R.id.payment_list);
        paymentList.setListener(new PaymentListView.OnListItemClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onItemClick(int type) {
                // Type 1 (total) is ignored. The balance flag is toggled before the request so
                // that a BALANCE failure can toggle it back.
                switch (type) {
                    case 2:
                        openCouponSelect();
                        break;
                    case 3:
                        paymentInfo.changeUseBalance();
                        requestCalculate(CalculationInfo.CalculationType.BALANCE);
                        break;
                }
            }
        });

        payWaysContainer = (LinearLayout) findViewById(R.id.pay_ways_container);
        payButton = (TextView) findViewById(R.id.btn_pay);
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
                // Taps before payment info has loaded do nothing.
                if (paymentInfo != null) {
                    // Channel id 128 uses AliPayHelper and 127 uses WXPayHelper; any other id
                    // creates the pay order without choosing a helper.
                    if (paymentInfo.getSelectChannelId() == 128) {
                        createAlipay();
                    } else if (paymentInfo.getSelectChannelId() == 127) {
                        createWXpay();
                    } else {
                        // 创建订单
                        presenter.createPay(payParam, paymentInfo.getPay());
                    }
                }
            }
        });
        loadContentView(savedInstanceState);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh start, or a recreation with no held paymentInfo, fetches from the presenter.
        // Otherwise on recreation the held paymentInfo is rendered directly, with no new fetch.
        if (savedInstanceState == null || paymentInfo == null) {
            // The presenter is expected to answer through setContentInitializing and
            // updateView(PaymentInfo).
            presenter.getPaymentInfo(payParam);
        } else {
            // 恢复视图
            updateView(paymentInfo);
        }
    }

    /**
     * 从订单信息中解析产品线
     */
    private void initProductLine() {
        // The product line comes from the "productLine" key of the order JSON, defaulting to -1;
        // any exception is logged and productLine keeps its previous value.
        if (payParam != null && !TextUtils.isEmpty(payParam.order)) {
            try {
                JSONObject obj = new JSONObject(payParam.order);
                productLine = ProductLine.valueOf(obj.optInt("productLine", -1));
            } catch (Exception e) {
                Log.e("PaymentActivity", "--->PaymentActivity initProductLine excep:" + e.getMessage());
            }
        }
    }

    private void openCouponSelect() {
        Intent intent = new Intent();
        // Launches the coupon picker by implicit action, passing the current coupon id if one is
        // set; nothing starts without payParam. Request code 1 is matched in onActivityResult.
        intent.setAction("com.didi.sdk.payment.select.coupon");
        if (paymentInfo != null && paymentInfo.couponVO != null) {
            intent.putExtra("selectedCouponId", paymentInfo.couponVO.dcqId);
        }
        if (payParam != null) {
            intent.putExtra("payParam", payParam);
            startActivityForResult(intent, 1);
        }
    }

    private void requestCalculate(CalculationInfo.CalculationType type) {
        // Sends the request built from the current paymentInfo state; the type tells
        // onCalculationFailed which edit to undo.
        presenter.payCalculate(payParam, paymentInfo.buildPayCalculate(), type);
    }

    public void createAlipay() {
        // The helper is chosen before createPay, so it is in place when the presenter later calls
        // startPay.
        payHelper = new AliPayHelper();
        presenter.createPay(payParam, paymentInfo.getPay());
    }

    public void createWXpay() {
        payHelper = new WXPayHelper();
        presenter.createPay(payParam, paymentInfo.getPay());
    }

    /**
     * 查询支付状态
     */
    @Override
    public void queryPayResult() {
        presenter.queryPay(payParam);
    }

    @Override
    public void setContentInitializing() {
        // Content stays hidden behind a non-cancellable progress dialog until updateView makes it
        // visible again.
        getContentLayout().setVisibility(View.GONE);
        showProgressDialog(getString(R.string.one_payment_waiting), false);
    }

    @Override
    public void updateView(PaymentInfo data) {
        // Content is shown even when data is null, but nothing is rendered in that case.
        getContentLayout().setVisibility(View.VISIBLE);
        if (data != null) {
            showContentView();

            this.paymentInfo = data;
            DriverInfo driverInfo = this.paymentInfo.getDriverInfo();

            // 司机中心图片
            renderDriverCenter(driverInfo);
            // Both branches set the same plain title and hide the rich title view; only a known
            // driver triggers showDriverCenter and its slide animation.
            if (driverInfo == null) {
                setTitle(getResources().getString(productLine == ProductLine.PHOENIX ? R.string.one_payment_simple_title_1 : R.string.one_payment_simple_title));
                setTitleViewVisible(false);
                setTitleTextVisible(true);
            } else {
                setTitle(getResources().getString(productLine == ProductLine.PHOENIX ? R.string.one_payment_simple_title_1 : R.string.one_payment_simple_title));
                showDriverCenter();
                setTitleViewVisible(false);
                setTitleTextVisible(true);
            }

            if (driverInfo != null) {
                final String menuUrl = driverInfo.getMenuUrl();
                final String menuName = driverInfo.getMenuName();
                // A menu entry opening an internal web page is added only when the driver info
                // carries a non-empty URL.
                if (!TextUtils.isEmpty(menuUrl)) {
                    setSingleMenu(driverInfo.getMenuName(), new View.OnClickListener() {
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
                            BrowserUtil.startInternalWebActivity(PaymentActivity.this,
                                    menuName,
                                    menuUrl);

                        }
                    });
                }
            }

            setTotalPayText(paymentInfo.getPayAmount());
            // 计价明细
            renderPayDetails(paymentInfo);

            // 支付通道
            renderPayChannels(paymentInfo);

        }
    }

    @Override
    public void updateView(PayCalculateInfo info) {
        // The calculation result is applied only when both payVO and calcVO are present; otherwise
        // the screen is left unchanged.
        if (info != null && info.payVO != null && info.calcVO != null) {
            paymentInfo.setPayCalculateInfo(info);

            // 总支付更新
            setTotalPayText(paymentInfo.getPayAmount());
            // 计价明细
            renderPayDetails(paymentInfo);

            // 支付通道
            renderPayChannels(paymentInfo);
        }
    }

    @Override
    public void onCalculationFailed(CalculationInfo.CalculationType type) {
        // Undoes the edit made before the request: BALANCE toggles the balance flag back and
        // CHANNEL calls resoreBackupChannel, while DISCOUNT and other types keep the change.
        switch (type) {
            case BALANCE:
                if (paymentInfo != null) {
                    paymentInfo.changeUseBalance();
                }
                break;
            case CHANNEL:
                if (paymentInfo != null) {
                    paymentInfo.resoreBackupChannel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openCouponSelect; only a CouponInfo extra is applied, followed
        // by a DISCOUNT recalculation.
        if (requestCode == 1
                && resultCode == RESULT_OK
                && data != null) {
            Serializable serializable = data.getSerializableExtra("selectedCoupon");
            if (serializable != null && serializable instanceof CouponInfo) {
                paymentInfo.setCouponInfo(this, (CouponInfo) serializable);
                requestCalculate(CalculationInfo.CalculationType.DISCOUNT);
            }
        }
    }

    @Override
    public void startPay(HashMap<String, Object> map) {
        // Needs both a pay order map and a chosen helper; the "appid" entry is checked first, and
        // an unsupported case shows a one-button dialog with the exception message.
        if (map != null && payHelper != null) {
            try {
                if (payHelper.isSupport(this, (String) map.get("appid"))) {
                    payHelper.pay(this, map);
                }
            } catch (UnsupportException e) {
                // 提示用户无法继续
                showDialog("", e.getMessage(), getString(R.string.one_payment_i_konw),
                        "", CommonDialog.ButtonType.ONE, null);
            }

        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Fires once after a 200 ms delay on each resume; the result flag is cleared before
        // querying so later resumes do not query again.
        new CountDownTimer(200, 200) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (payHelper != null && payHelper.hasResult()) {
                    payHelper.setHasResult(false);
                    queryPayResult();
                }
            }
        }.start();
    }

    @Override
    public void showPayFailDialog() {
        // The dialog's cancel callback queries the pay status again; its other callbacks do
        // nothing.
        showDialog(getString(R.string.one_payment_error_query),
                getString(R.string.one_payment_error_query_message),
                getString(R.string.one_payment_close),
                getString(R.string.one_payment_refresh_result),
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
                    public void cancel() {
                        queryPayResult();
                    }

                    @Override
                    public void submit() {

                    }

                    @Override
                    public void submitOnly() {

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
                });
    }

    @Override
    public void paySuccess(String msg) {
        payResult = new DidiPayData.Result();
        // Code 1 marks success; finish() uses the same value to choose its toast-and-delay path.
        payResult.code = 1;
        payResult.message = msg;

        Intent resultData = new Intent();
        resultData.putExtra("payResult", payResult);
        setResult(RESULT_OK, resultData);
        showToastComplete(getString(R.string.one_payment_pay_completion));
        // Closes the screen 1.5 s after the completion toast, giving the toast time to show.
        new CountDownTimer(1500, 1500) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The activity closes after 1.5 s if there is no strategy or it returns true. super.finish
                // is called to skip this class's finish(), which would set the result and show the
                // toast again.
                if (payParam == null || payParam.paymentStrategy == null
                        || payParam.paymentStrategy.onPaySuccess()) {
                    PaymentActivity.super.finish();
                }
            }
        }.start();
    }

    @Override
    public void dispatchResult(PayResultInfo data) {
        if (data != null) {
            // A null result means the status is unknown, so the retry dialog is shown instead of
            // closing.
            this.payResult = data.getResult(this.getApplicationContext());
            finish();
        } else {
            showPayFailDialog();
        }
    }

    @Override
    public void finish() {
        // The result is set before any branch, so it is in place whether the screen closes now,
        // after a delay, or not at all.
        Intent resultData = new Intent();
        resultData.putExtra("payResult", payResult);
        setResult(RESULT_OK, resultData);
        // Without a strategy the screen closes at once. On success (code 1) it shows a toast and,
        // after 1.5 s, closes only if onPaySuccess returns true. Otherwise it closes only if
        // onPayComplete returns true.
        if (payParam == null || payParam.paymentStrategy == null) {
            super.finish();
        } else if (payResult.code == 1) {
            showToastComplete(getString(R.string.one_payment_pay_completion));
            new CountDownTimer(1500, 1500) {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (payParam.paymentStrategy.onPaySuccess()) {
                        PaymentActivity.super.finish();
                    }
                }
            }.start();
        } else {
            if (payParam.paymentStrategy.onPayComplete()) {
                super.finish();
            }
        }
    }

    /**
     * 设置顶部标题
     *
     * @param driverInfo 司机信息
     */
    public void setTitle(DriverInfo driverInfo) {
        // A null driver skips the name and avatar but still swaps the plain title text for the
        // rich title view.
        if (driverInfo != null) {
            richTitleText.setText(driverInfo.name);
            // The avatar is loaded with a circular transform, and the default driver drawable is
            // shown if the load fails.
            Glide.with(this)
                    .load(driverInfo.avatar)
                    .transform(new CircleTransform(this))
                    .error(R.drawable.one_payment_driver_default)
                    .into(richTitleImage);
        }
        setTitleTextVisible(false);
        setTitleViewVisible(true);
    }

    private void renderDriverCenter(DriverInfo driverInfo) {
        if (driverInfo != null) {
            Glide.with(this).load(driverInfo.avatar)
                    .transform(new CircleTransform(this))
                    .error(R.drawable.one_payment_driver_default)
                    .into(driverImageCenter);
            // The centred layout shows the driver's subtitle under the avatar.
            driverCarNumberCenter.setText(driverInfo.subtitle);
        }
    }

    private void setTotalPayText(String amount) {
        if (totalPayText != null) {
            totalPayText.setText(amount);
        }
    }

    /**
     * 渲染订单列表
     *
     * @param info 支付相关信息
     */
    private void renderPayDetails(PaymentInfo info) {
        if (info != null) {
            // Builds the three rows in type order 1, 2, 3, matching the cases handled in
            // onItemClick.
            ArrayList<ListItemInfo> itemInfos = new ArrayList<>();
            ArrayList<ListItemInfo.SubListItemInfo> subInfos = new ArrayList<>();
            ArrayList<DriverInfo.PayDetail> payDetailList = info.getPayDetailList();
            if (!CollectionUtil.isEmpty(payDetailList)) {
                for (DriverInfo.PayDetail payDetail : payDetailList) {
                    // Each pay detail becomes a sub-item of the total row, carrying its name,
                    // price and notice.
                    subInfos.add(new ListItemInfo.SubListItemInfo(payDetail.d_name, payDetail.d_price, payDetail.getNotice()));
                }
            }
            itemInfos.add(new ListItemInfo(1,
                    getResources().getString(R.string.one_payment_total_price),
                    info.getTotalAmount() + getResources().getString(R.string.one_payment_yuan),
                    false,
                    true,
                    subInfos));

            // A positive coupon gets a minus prefix: a cost amount of "5" becomes "-5" followed by
            // the currency unit string; otherwise the amount is shown as is.
            String couponCostRet = paymentInfo.couponPositive() ? "-" + paymentInfo.getCouponCostAmount() + getResources().getString(R.string.one_payment_yuan) : paymentInfo.getCouponCostAmount() + getResources().getString(R.string.one_payment_yuan);
            itemInfos.add(new ListItemInfo(2,
                    paymentInfo.getCouponText(),
                    couponCostRet,
                    paymentInfo.isCouponUsed(),
                    paymentInfo.isCouponEnable(),
                    null));
            // Same rule as the coupon row: a positive balance deduction is shown with a leading
            // minus.
            String balanceCostRet = paymentInfo.balancePositive() ? "-" + paymentInfo.getBalanceCostAmount() + getResources().getString(R.string.one_payment_yuan) : paymentInfo.getBalanceCostAmount() + getResources().getString(R.string.one_payment_yuan);
            itemInfos.add(new ListItemInfo(3,
                    paymentInfo.getBalanceText(),
                    balanceCostRet,
                    paymentInfo.isBalanceChecked(),
                    paymentInfo.isBalanceEnbable(),
                    null));
            paymentList.setListData(itemInfos, paymentInfo.expandListView());
        }
    }

    /**
     * 渲染支付渠道信息
     *
     * @param info 支付信息
     */
    private void renderPayChannels(PaymentInfo info) {
        if (info != null) {
            // Old channel views are removed on every render, so recalculations do not duplicate
            // the buttons.
            payWaysContainer.removeAllViews();
            // The pay button is enabled when getPayCost() is 0; otherwise it stays disabled unless
            // the loop below finds a selected channel.
            if (paymentInfo.getPayCost() == 0) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }

            payButton.setText(paymentInfo.getPayText());

            ArrayList<ExtChannelInfo> data = info.getChannelList();
            if (!CollectionUtil.isEmpty(data)) {
                for (ExtChannelInfo payItem : data) {
                    PaymentWaysItemView view = new PaymentWaysItemView(this);
                    // Every item shares channelClickListener, which finds the clicked item by
                    // identity.
                    view.setOnClickListener(channelClickListener);
                    view.setItemInfo(payItem);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (payWaysContainer != null) {
                        payWaysContainer.addView(view, lp);
                    }

                    if (payItem.isSelectedChannel()) {
                        payButton.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * 显示司机中心位置在正中间
     */
    private void showDriverCenter() {
        // Hides every view of the side driver row before showing the centred layout.
        driverImage.setVisibility(View.GONE);
        driverName.setVisibility(View.GONE);
        driverCount.setVisibility(View.GONE);
        driverTime.setVisibility(View.GONE);
        callDriverButton.setVisibility(View.GONE);

        driverImageCenter.setVisibility(View.VISIBLE);
        driverCarNumberCenter.setVisibility(View.VISIBLE);

        animateDriverCenter();
    }

    /**
     * 司机信息及支付区域的滑出动画
     */
    private void animateDriverCenter() {
        // The container is made visible first so that the slide-out animation can be seen.
        driverInfoContainer.setVisibility(View.VISIBLE);

        // A single loaded Animation instance is started on all four views, so they move together.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.one_payment_title_slideout);
        driverInfoContainer.startAnimation(animation);
        needPayView.startAnimation(animation);
        paymentList.startAnimation(animation);
        totalPayContainer.startAnimation(animation);

        int listPaddingtop = getResources().getDimensionPixelSize(R.dimen.one_payment_listview_small);
        // Animates the need-pay view's top padding from its current value to the small list
        // dimension over 500 ms.
        PaddingScaleAnimation.performAnimate(needPayView, needPayView.getPaddingTop(), listPaddingtop, 500);
    }
}
