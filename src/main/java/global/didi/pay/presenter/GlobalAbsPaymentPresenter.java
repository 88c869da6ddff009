/*
 * Drives a payment page. It loads a PayInfo for the current order through the unified pay system
 * and caches it in the per-language PayInfoManager. It then renders the title, total fee,
 * deductions, selected pay channel and pay button on an IGlobalPayView according to the bill's
 * payStatus. User actions come back through the PayViewListener methods and open web pages, the
 * coupon list or the pay-method list; their results return in onActivityResult, which reloads or
 * changes the pay info and so renders again. Paying builds a PayParamObject from the view's chosen
 * types plus the cached bill and hands it to the base class's doPay, whose outcome arrives in
 * onPaySuccessed, onPayFailed or onQueryResult. Most UI steps are also reported through a lazily
 * built GlobalPayOmegaManager, along with the current pay method and the last coupon id.
 */
package global.didi.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.global.DidiGlobalPayApiFactory;
import com.didi.sdk.global.DidiGlobalPayMethodListData;
import com.didi.sdk.global.IDidiGlobalPayApi;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.util.TextUtil;
import com.didi.unified.pay.R;
import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.IViewCallback;
import com.didi.unifiedPay.component.activity.CouponsListWebActivityIntent;
import com.didi.unifiedPay.component.activity.WebActivityIntent;
import com.didi.unifiedPay.component.manager.PayCache;
import com.didi.unifiedPay.component.model.BackKeyType;
import com.didi.unifiedPay.component.model.PayChannelItem;
import com.didi.unifiedPay.component.model.PayErrorEvent;
import com.didi.unifiedPay.component.model.PayItem;
import com.didi.unifiedPay.component.model.PayState;
import com.didi.unifiedPay.component.model.PayTypes;
import com.didi.unifiedPay.component.model.PlatformPayItem;
import com.didi.unifiedPay.component.presenter.AbsPaymentPresenter;
import com.didi.unifiedPay.component.presenter.PayInfoManager;
import com.didi.unifiedPay.component.view.DeductionItemType;
import com.didi.unifiedPay.component.view.IPayView;
import com.didi.unifiedPay.component.view.PayBtnState;
import com.didi.unifiedPay.component.view.VoucherViewConfig;
import com.didi.unifiedPay.sdk.internal.PayError;
import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.ActionType;
import com.didi.unifiedPay.sdk.model.BasicBill;
import com.didi.unifiedPay.sdk.model.DeductionInfo;
import com.didi.unifiedPay.sdk.model.DetailBill;
import com.didi.unifiedPay.sdk.model.ExternalPayChannel;
import com.didi.unifiedPay.sdk.model.InternalPayChannel;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PayParamObject;
import com.didi.unifiedPay.sdk.model.PaySuccessMessage;
import com.didi.unifiedPay.sdk.model.SubChannel;
import com.didi.unifiedPay.util.LogUtil;
import com.didi.unifiedPay.util.UiThreadHandler;
import com.didi.unifiedPay.util.UnipayTextUtil;

import global.didi.pay.IGlobalPayView;
import global.didi.pay.manager.GlobalPayOmegaManager;
import global.didi.pay.model.LoadingState;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Declares no abstract methods of its own, so a subclass only overrides the empty hooks it needs,
 * such as onViewFilled, onPaySuccessMessageCreated, interceptTotalFee, isSupportCostObjection,
 * gotoCostObjectioActivity and onClose.
 */
public abstract class GlobalAbsPaymentPresenter extends AbsPaymentPresenter<IGlobalPayView> implements IPayView.PayViewListener {

    private static final String TAG = GlobalAbsPaymentPresenter.class.getSimpleName();

    /**
     * Request codes matched in onActivityResult; the refresh code is also compared against reqType
     * in onPrePayFailed.
     */
    private static final int REQUEST_CODE_REFRESH_PAY_INFO = 11;
    /**
     * Passed as reqType to gotoCostObjectioActivity when a loaded bill needs a cost objection.
     */
    private static final int REQUEST_CODE_COST_OBJECTION = 12;
    /**
     * Handed unchanged to startActivityForResult when the voucher row opens the coupon page.
     */
    private static final int REQUEST_CODE_COUPON = 3;
    /**
     * Mapped through transRequestCode before the pay-method list is launched.
     */
    private static final int REQUEST_CODE_PAY_METHOD_LIST = 81;
    /**
     * Timeout value given to syncPayResultFromServer by both syncPayResult and queryPayResult.
     */
    private static final int SYNC_PAY_RESULT_TIMEOUT = 3000;

    /**
     * Last coupon id seen: starts empty, then is set from type 1 deductions in addDeductions and
     * from changeVoucher, and is sent with most omega reports.
     */
    private String couponId = "";
    /**
     * The constructor casts the context to Activity, so the presenter must be built with an
     * Activity context or construction throws ClassCastException.
     */
    public Activity mActivity;
    protected FragmentManager mFragmentManager;
    /**
     * Cleared in onRemove; each use checks for null, so host calls made after removal do nothing.
     */
    public IViewCallback mViewCallback;
    /**
     * Built on first use by getOmegaManager.
     */
    private GlobalPayOmegaManager omegaManager;
    /**
     * Set to true in mBundle whenever the page is closed through onCloseBtnClick.
     */
    public final static String KEY_RETURN_FROM_PAYVIEW = "KEY_RETURN_FROM_PAYVIEW";


    /**
     * Holds the last successful load from requestPayInfoResult and is nulled on failure; only
     * createPaySuccessMessage reads it, while rendering and pay params use the copy in
     * PayInfoManager.
     */
    private PayInfo payInfo;

    /**
     * Stored from the constructor; nothing in this class reads it.
     */
    protected String mSid;

    /**
     * Hook run at the end of every handlePayInfo call, whatever the status branch, including
     * unknown statuses that render nothing.
     */
    protected void onViewFilled() {
    }

    /**
     * Callback for the base class's pay-info request. On failure the error title is shown before
     * the field is cleared, so a later createPaySuccessMessage finds no bill and sends no message.
     */
    @Override
    protected void requestPayInfoResult(boolean success, PayInfo data, String msg, int errno) {
        // The field is assigned before onPayInfoLoaded runs, so anything it triggers that reads
        // payInfo, such as createPaySuccessMessage on a status 3 or 5 load, sees this load.
        if (success) {
            payInfo = data;
            onPayInfoLoaded(data);
        } else {
            onPayInfoFailed(msg);
            payInfo = null;
        }
    }

    public GlobalAbsPaymentPresenter(Context context, FragmentManager fragmentManager, String sid,
                                     IViewCallback viewCallback) {
        super(context, fragmentManager);
        // Kept here because initPayApi passes it to the pay system's init.
        mFragmentManager = fragmentManager;
        mViewCallback = viewCallback;
        mSid = sid;
        this.mActivity = (Activity) context;
    }

    @Override
    public void onAdd(Bundle param) {
        super.onAdd(param);
        // Starts the first load on every add; a subclass can override prepareData to load
        // differently.
        prepareData();
    }

    protected void prepareData() {
        getPayInfo();
    }

    @Override
    protected void initPayApi() {
        // Created with a true flag and the environment from isOnlineEnv, then bound to this
        // order's bid and order id; later pay-system calls in this class go through this instance.
        mUnifiedPaySystem = UnifiedPaySystem.createUnifiedPay(mContext,
                true, isOnlineEnv());
        mUnifiedPaySystem.init(getBid(), getOrderId(), mFragmentManager);
    }

    @Override
    public void onCloseBtnClick() {
        // The cached pay info is cleared when the order's status is 2 or the page state is
        // ServiceNotUsable, so the next open loads fresh data; other cases keep the cache.
        String lang = PayCommonParamsUtil.getInstance().getLang();
        PayInfo payInfo = PayInfoManager.getInstance(lang).getmPayInfo(getOrderId());
        if (payInfo != null && payInfo.payStatus == 2) {
            PayInfoManager.getInstance(lang).clearData();
        }
        if (mBundle != null) {
            mBundle.putBoolean(KEY_RETURN_FROM_PAYVIEW, true);
        }
        if (mCurrentState == PayState.ServiceNotUsable) {
            PayInfoManager.getInstance(lang).clearData();
        }
        // The view closes only when onClose reports the close as unhandled and the host callback
        // still exists.
        if (!onClose() && mViewCallback != null) {
            mViewCallback.closeView();
        }
    }

    @Override
    public void onDeductionItemClick(VoucherViewConfig voucherViewConfig) {

        // Only voucher rows react; other deduction rows are built with canClick false in
        // addDeductions. The coupon page opens only when the cached voucher info has a url, and
        // its result returns under REQUEST_CODE_COUPON.
        if (voucherViewConfig.deductionType == DeductionItemType.TYPE_VOUCHER) {
            String lang = PayCommonParamsUtil.getInstance().getLang();
            DeductionInfo voucherInfo = PayInfoManager.getInstance(lang).getVoucherInfo(getOrderId());
            if (voucherInfo != null && !TextUtil.isEmpty(voucherInfo.url)) {
                CouponsListWebActivityIntent intent = new CouponsListWebActivityIntent();
                intent.setWebUrl(voucherInfo.url);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, REQUEST_CODE_COUPON);
                getOmegaManager().doOmegaForChangecoupon(getCurrentPayMethod(), couponId);

            }
        }

    }


    public String getPid() {
        return PayCommonParamsUtil.getInstance().getPid(mContext);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Launching is delegated to the host, and once onRemove clears the callback the request is
        // dropped. The code is passed unchanged, unlike gotoPayMethodActivity, which maps it
        // through transRequestCode.
        if (mViewCallback != null) {
            mViewCallback.callStartActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onPayButtonClick() {
        // createPayParam never returns null, so the null check in doPay does not skip a click from
        // here.
        PayParamObject payParam = createPayParam();
        doPay(payParam);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        mViewCallback = null;
        // The view callback is cleared first so no host launch follows removal; the pay system is
        // then destroyed if one was created.
        UiThreadHandler.removeCallbacks(null);
        if (mUnifiedPaySystem != null) {
            mUnifiedPaySystem.onDestroy();
        }
    }

    @Override
    public void onPageResume() {
        LogUtil.d(TAG, "onPageResume");
        // Restores clickability on return, then disables the pay button again when the cached bill
        // has payEnable 0, so an unpayable bill stays locked after resume. Other payEnable values
        // leave the button as the view has it.
        mView.resetViewClickable();
        String lang = PayCommonParamsUtil.getInstance().getLang();
        PayInfo payInfo = PayInfoManager.getInstance(lang).getmPayInfo(getOrderId());
        if (payInfo != null && payInfo.billDetail != null && payInfo.billDetail.payEnable == 0) {
            setPayButton(payInfo.billDetail.payBtnTitle, false);
        }
    }

    @Override
    public void onPageStop() {
        LogUtil.d(TAG, "onPageStop");
    }

    /**
     * 费用明细点击回调
     */
    @Override
    public void onShowFeeDetailClick() {
        // Opens only the first action type with a non-empty url, as a new task. getFeeDetailTitle
        // picks the same entry for the row's label, so the label and the page match.
        getOmegaManager().doOmegaForFeeDetailClick(getCurrentPayMethod(), couponId);
        String lang = PayCommonParamsUtil.getInstance().getLang();
        PayInfo payInfo = PayInfoManager.getInstance(lang).getmPayInfo(getOrderId());
        if (payInfo != null && payInfo.billBasic != null && payInfo.billBasic.actionTypes != null) {
            ActionType[] actionTypes = payInfo.billBasic.actionTypes;
            for (int i = 0; i < actionTypes.length; i++) {
                ActionType type = actionTypes[i];
                if (type != null && !TextUtil.isEmpty(type.url)) {
                    WebActivityIntent intent = new WebActivityIntent();
                    intent.setWebUrl(type.url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (mViewCallback != null) {
                        mViewCallback.callStartActivity(intent);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onStartPay() {

    }

    @Override
    protected void onPaySuccessed() {
        // The guard on mCurrentState means that repeated success signals show the success view,
        // clear the cache and build the message only once; the signals can come from a pay
        // callback and from a status 3 or 5 load.
        if (mCurrentState == PayState.PaySuccess) {
            LogUtil.fi(TAG, "currentState is PaySuccess,return ");
            return;
        }
        mCurrentState = PayState.PaySuccess;
        showPaySuccessView();
        String lang = PayCommonParamsUtil.getInstance().getLang();
        // The cache is cleared before the message is built; createPaySuccessMessage reads the
        // payInfo field, so it still sees the last loaded bill.
        PayInfoManager.getInstance(lang).clearData();
        createPaySuccessMessage();
    }

    /**
     * Looks only at the first deduction of type 1: its cost becomes voucherValue when its status
     * is 1 or 5, and otherwise the message goes out without a voucher value. With no bill or no
     * deductions, no message is sent. Example: deductions of type 2, then type 1 with status 2,
     * then type 1 with status 1, stop at the second entry and leave voucherValue unset.
     */
    private void createPaySuccessMessage() {
        if (payInfo == null || payInfo.billDetail == null) {
            return;
        }
        DeductionInfo[] deductions = payInfo.billDetail.deductions;
        if (deductions == null) {
            return;
        }
        PaySuccessMessage paySuccessMessage = new PaySuccessMessage();
        for (DeductionInfo deduction : deductions) {
            if (deduction.type != 1) {
                continue;
            }
            if (deduction.status == 1 || deduction.status == 5) {
                paySuccessMessage.voucherValue = deduction.cost;
            }
            break;
        }
        onPaySuccessMessageCreated(paySuccessMessage);
    }

    /**
     * Empty hook receiving the success message; subclasses may override it to use the voucher
     * value.
     */
    public void onPaySuccessMessageCreated(PaySuccessMessage paySuccessMessage) {

    }

    @Override
    protected void onQueryResult(boolean needQueryPayResult) {
        // Always shows the query view and locks the close icon, but passes false so no server sync
        // starts here; the flag only decides whether the wait is reported.
        queryPayResult(false);
        if (needQueryPayResult) {
            getOmegaManager().doOmegaForWaitResult(getOrderId(), getCurrentPayMethod());
        }
    }

    @Override
    protected void onPrePayFailed(int reqType, String msg) {
        // Only a failed refresh request restores clickability; other prepay failures leave the
        // view as it is while the fail title shows.
        if (reqType == REQUEST_CODE_REFRESH_PAY_INFO) {
            mView.resetViewClickable();
        }
        showPayFailView(msg);
    }

    @Override
    protected void onPayFailed(PayError error, String msg) {
        mView.resetViewClickable();
        // Error code 6 uses the overload that passes false for isSupportBack; every other code
        // uses the one-argument form.
        if (error.errorCode == 6) {
            showPayFailView(msg, false);
        } else {
            showPayFailView(msg);
        }
    }

    /**
     * 处理PayInfo
     *
     * @param payInfo PayInfo对象
     */
    private void handlePayInfo(PayInfo payInfo) {
        // Maps payStatus to a screen. Status 0 shows an empty fail title plus the retry view; 1
        // renders; 2 renders and then waits on a server sync; 3 and 5 go to success; 4 renders and
        // may show the status message; 7 shows the closed text with isSupportBack false. Any other
        // value renders nothing.
        switch (payInfo.payStatus) {
            case 0:
                showPayFailView("");
                showRetryView();
                break;
            case 1:
                setupView(payInfo);
                break;
            case 2:
                setupView(payInfo);
                syncPayResult();
                break;
            case 3:
            case 5:
                onPaySuccessed();
                break;
            case 4:
                setupView(payInfo);
                //同一订单的支付失败信息只展示一次
                if (!PayCache.getInstance().isLastPayFailShow(getOrderId()) && !TextUtil.isEmpty(payInfo.statusMsg)) {
                    // Marked before showing, so a later reload of the same order with status 4
                    // renders the bill but skips the message; an empty statusMsg does not use up
                    // the single showing.
                    PayCache.getInstance().setLastPayFailShowed(getOrderId());
                    showPayFailView(payInfo.statusMsg);
                }
                break;
            case 7:
                showPayFailView(mContext.getResources().getString(R.string.oc_pay_closed), false);
                break;
            default:
                break;
        }
        onViewFilled();
    }

    @Override
    protected int transRequestCode(int requestCodeType) {
        // Asks the host which code to launch with; without a callback the base mapping applies.
        if (mViewCallback != null) {
            return mViewCallback.requestCode(requestCodeType);
        }
        return super.transRequestCode(requestCodeType);
    }

    private void onPayInfoLoaded(PayInfo info) {
        LogUtil.d(TAG, "mPayinfoCallback onSuccess payInfo:" + info);

        String lang = PayCommonParamsUtil.getInstance().getLang();
        // The bill is cached before anything else, so the objection page and later reads see it.
        // When objection applies, the objection page opens instead of rendering and the loading
        // pop stays up until onActivityResult hides it. Otherwise rendering is skipped once the
        // state is PaySuccess, so a late load cannot replace the success view.
        PayInfoManager.getInstance(lang).setmPayInfo(getOrderId(), info);

        if (isSupportCostObjection() && needsCostObjection(info)) {
            // Tags the objection info with this presenter's bid before it is handed on.
            info.objectionInfo.productId = getBid();
            gotoCostObjectioActivity(info, REQUEST_CODE_COST_OBJECTION);
        } else if (mCurrentState != PayState.PaySuccess) {
            hideLoading(true);
            handlePayInfo(info);
        }
    }

    private void onPayInfoFailed(String error) {
        LogUtil.d(TAG, "mPayinfoCallback onFail error:" + error);
        // Drops only the cached pay info through clearPayInfo, unlike the success and close paths,
        // which call clearData.
        PayInfoManager.getInstance(PayCommonParamsUtil.getInstance().getLang()).clearPayInfo();
        showPayFailView(error);
    }

    /**
     * 是否支持费用异议
     */
    protected boolean isSupportCostObjection() {
        // Off by default, and because of the short-circuit in onPayInfoLoaded, needsCostObjection
        // is not consulted unless a subclass returns true.
        return false;
    }

    /**
     * Empty by default. When this result returns with RESULT_OK, onActivityResult expects a
     * boolean isPayFinished extra in it.
     */
    protected void gotoCostObjectioActivity(PayInfo payInfo, int reqType) {

    }

    private boolean needsCostObjection(PayInfo payInfo) {
        // True only for bills outside status 3 that carry objection page info; a status 3 bill
        // goes straight to success even with objection data.
        return 3 != payInfo.payStatus && payInfo.objectionInfo != null && payInfo.objectionInfo.pageInfo != null;
    }

    /**
     * 优惠券选择后，刷新支付信息
     *
     * @param couponId 选中的优惠券id
     */
    protected void changeVoucher(String couponId) {
        // The coupon is set on the pay system before the info request with type 2, so the reload
        // uses the chosen coupon; the result arrives through the base class's mPayinfoCallback.
        // couponId is updated after the request is sent, and addDeductions may overwrite it again
        // from the reloaded voucher.
        showLoading(LoadingState.TYPE_REFRESHING.type);
        mUnifiedPaySystem.changeCoupon(couponId);
        mUnifiedPaySystem.changePayInfo(2, mPayinfoCallback);
        this.couponId = couponId;
    }

    /**
     * 设置ui，并将payInfo缓存起来
     *
     * @param info 支付信息
     */
    protected void setupView(PayInfo info) {
        // 参数校验，为空即为异常，异常case直接return处理
        if (info == null || info.billBasic == null || info.billDetail == null) {
            LogUtil.d(TAG, "payinfo  is null,return");
            return;
        }
        /**
         * 渲染界面
         */
        if (!TextUtils.isEmpty(info.pay_title)) {
            mView.setTitle(false, info.pay_title, "");
        } else {
            mView.setTitle(false, mContext.getString(R.string.oc_pay_title_str), "");
        }

        // Caching here keeps PayInfoManager in step with what is on screen, which matters because
        // createPayParam, buildPayMethodList, getFeeDetailTitle and onPageResume read the cache
        // rather than this argument. It must precede setTotalFee, which calls getFeeDetailTitle
        // for the row label.
        String lang = PayCommonParamsUtil.getInstance().getLang();
        PayInfoManager.getInstance(lang).setmPayInfo(getOrderId(), info);

        BasicBill totalInfo = info.billBasic;

        DetailBill detailBill = info.billDetail;

        setTotalFee(totalInfo);

        addDeductions(detailBill.deductions);

        updateThirdPartPayView(detailBill);
        mView.setCancelableForThirdPay(true);

        // Enabled only for a positive payEnable; zero or a negative value disables the button,
        // which keeps the server's title.
        setPayButton(detailBill.payBtnTitle, detailBill.payEnable > 0);
    }

    /**
     * 加入支付优惠项
     *
     * @param deductionInfo 优惠券抵扣信息
     */
    private void addVoucherDeduction(DeductionInfo deductionInfo) {
        // Builds the voucher row by status. Statuses 1 and 5 show the server deduction text or the
        // formatted cost, 2 shows the text or a choose prompt, and 5 is also made non-clickable
        // without the right icon. Any other status adds no row. A missing name is written back
        // into the DeductionInfo object itself.
        String voucherCost = UnipayTextUtil.format(deductionInfo.cost);
        if (TextUtil.isEmpty(deductionInfo.name)) {
            deductionInfo.name = ResourcesHelper.getString(mContext, R.string.oc_uni_pay_voucher_deduction);
        }
        VoucherViewConfig voucherViewConfig = null;
        switch (deductionInfo.status) {
            case 1:
                voucherViewConfig = new VoucherViewConfig(deductionInfo.name,
                        TextUtils.isEmpty(deductionInfo.deduction) ?
                                ResourcesHelper.getString(mContext, R.string.oc_uni_pay_voucher_deduction_value, voucherCost)
                                : deductionInfo.deduction
                        , true);
                break;
            case 2:
                voucherViewConfig = new VoucherViewConfig(deductionInfo.name,
                        TextUtils.isEmpty(deductionInfo.deduction) ?
                                ResourcesHelper.getString(mContext, R.string.oc_uni_pay_voucher_deduction_choose)
                                : deductionInfo.deduction
                        , true);
                break;
            case 5:
                voucherViewConfig = new VoucherViewConfig(deductionInfo.name,
                        TextUtils.isEmpty(deductionInfo.deduction) ?
                                ResourcesHelper.getString(mContext, R.string.oc_uni_pay_voucher_deduction_value, voucherCost)
                                : deductionInfo.deduction
                        , true);
                voucherViewConfig.setCanClick(false);
                voucherViewConfig.showRightIcon(false);
                break;
        }
        if (voucherViewConfig != null) {
            voucherViewConfig.deductionType = DeductionItemType.TYPE_VOUCHER;
            mView.addDeductionItem(voucherViewConfig);
        }
    }

    protected void setTotalFee(BasicBill totalInfo) {
        // A non-empty text from interceptTotalFee takes priority. Otherwise totalFeeText is
        // preferred over the formatted totalFee, and when either description is set they are
        // joined around it. Example: leftDes "", totalFeeText "$8" and rightDes "/trip" give
        // "$8/trip" through setTotalFeeWithUnit.
        String dealtFeeText = interceptTotalFee(totalInfo);
        if (!TextUtils.isEmpty(dealtFeeText)) {
            mView.setTotalFeeByBiz(dealtFeeText);
        } else {
            String leftDes = totalInfo.leftDes;
            String rightDes = totalInfo.rightDes;
            String total = TextUtils.isEmpty(totalInfo.totalFeeText) ?
                    UnipayTextUtil.format(totalInfo.totalFee) : totalInfo.totalFeeText;
            if (TextUtils.isEmpty(leftDes) && TextUtils.isEmpty(rightDes)) {
                mView.setTotalFee(total, false);
            } else {
                mView.setTotalFeeWithUnit(leftDes + total + rightDes);
            }
        }
        // The fee detail row label is set in every branch, and is empty when no action type has a
        // url.
        mView.setJumpableItem(getFeeDetailTitle());
    }

    public String interceptTotalFee(BasicBill totalInfo) {
        // Returns null by default, so setTotalFee falls back to the bill's own fields.
        return null;
    }

    /**
     * 加入支付优惠，可能会有多项
     *
     * @param deductions 抵扣信息列表
     */
    private void addDeductions(DeductionInfo[] deductions) {
        // Rows are cleared first so re-rendering after a coupon change or refresh does not stack
        // old items. Type 1 goes to the voucher builder and updates couponId, so with several type
        // 1 entries the last one's id remains. Every other type becomes a plain non-clickable row
        // showing its name and deduction text.
        mView.removeAllDeductions();
        if (deductions != null && deductions.length > 0) {
            VoucherViewConfig voucherViewConfig;
            for (DeductionInfo deductionInfo : deductions) {
                if (deductionInfo != null) {
                    if (deductionInfo.type == 1) {
                        addVoucherDeduction(deductionInfo);
                        couponId = deductionInfo.couponId;
                    } else {
                        voucherViewConfig = new VoucherViewConfig(deductionInfo.name, deductionInfo.deduction, true);
                        voucherViewConfig.showRightIcon = false;
                        voucherViewConfig.canClick = false;
                        mView.addDeductionItem(voucherViewConfig);
                    }

                }
            }
        }
    }

    private void updateThirdPartPayView(DetailBill detailBill) {
        if (detailBill != null) {
            // Internal channels are tried first, and external ones only when no internal channel
            // qualifies; the resulting list may be empty and is still passed to the view with 0
            // and true.
            ArrayList<PayChannelItem> channelList = new ArrayList<>();
            addInternalChannels(channelList, detailBill.internalChannels);
            if (channelList.isEmpty()) {
                addExternalChannels(channelList, detailBill.externalChannels);
            }
            mView.updateThirdPartPayView(channelList, 0, true);
        }
    }

    // 添加选中的内部支付通道(channelId为121)
    private void addInternalChannels(ArrayList<PayChannelItem> channelList, InternalPayChannel[] internalchannels) {
        // Only the name, id and icon are copied, so internal items carry no payNumber, unlike
        // external ones.
        if (internalchannels != null && internalchannels.length > 0) {
            for (InternalPayChannel internalchannel : internalchannels) {
                if (121 == internalchannel.channel_id && internalchannel.selected == 1) {
                    PayChannelItem payChannelItem = new PayChannelItem();
                    payChannelItem.channelId = internalchannel.channel_id;
                    payChannelItem.payName = internalchannel.name;
                    payChannelItem.iconUrl = internalchannel.icon;
                    channelList.add(payChannelItem);
                }
            }
        }
    }

    // 添加选中的外部支付通道(channelId为152或150)
    private void addExternalChannels(ArrayList<PayChannelItem> channelList, ExternalPayChannel[] externalchannels) {
        if (externalchannels != null && externalchannels.length > 0) {
            for (ExternalPayChannel externalchannel : externalchannels) {
                // Selected entries with id 150 or 152 are added in array order.
                if ((externalchannel.channel_id == 152 ||
                        externalchannel.channel_id == 150) && externalchannel.selected == 1) {
                    PayChannelItem payChannelItem = buildExternalChannelItem(externalchannel);
                    channelList.add(payChannelItem);
                }
            }
        }
    }

    private PayChannelItem buildExternalChannelItem(ExternalPayChannel externalchannel) {
        PayChannelItem payChannelItem = new PayChannelItem();
        payChannelItem.channelId = externalchannel.channel_id;
        payChannelItem.payName = externalchannel.name;
        // Channel 150 with a selected sub id and sub channels takes its number and icon from the
        // matching sub channel; if several match the last wins, and if none match both stay unset.
        // Every other case uses channel_number and the first flag as icon, falling back to the
        // channel icon when flags are empty. Example: a 152 channel with flags a and b gets icon
        // a.
        if (externalchannel.channel_id == 150 &&
                !TextUtils.isEmpty(externalchannel.selected_sub_id) &&
                externalchannel.sub_channels != null && externalchannel.sub_channels.length > 0) {
            for (SubChannel subChannel : externalchannel.sub_channels) {
                if (subChannel.sub_id.equals(externalchannel.selected_sub_id)) {
                    payChannelItem.payNumber = subChannel.sub_name;
                    payChannelItem.iconUrl = subChannel.sub_icon;
                }
            }
        } else {
            payChannelItem.payNumber = externalchannel.channel_number;
            if (externalchannel.flags != null && externalchannel.flags.length > 0) {
                payChannelItem.iconUrl = externalchannel.flags[0];
            } else {
                payChannelItem.iconUrl = externalchannel.icon;
            }
        }
        return payChannelItem;
    }

    private void setPayButton(String title, boolean isClickable) {
        if (isClickable) {
            mView.setPayBtnState(PayBtnState.ENABLE);
        } else {
            mView.setPayBtnState(PayBtnState.DISABLE);
        }
        mView.setPayBtnText(title);
    }

    @Override
    public void getPayInfo() {
        // The loading pop appears after the base request starts; it is hidden by a rendered load,
        // by the refresh callback and by onActivityResult.
        super.getPayInfo();
        showLoading(LoadingState.TYPE_LOADING.type);
    }

    /**
     * 刷新后台订单，更改支付渠道，更新orderBill
     *
     * @param channelId 需要修改的支付渠道
     */
    public void refreshOrderBillAndAutoPay(final int channelId) {
        // Fetches fresh pay info with its own callback rather than mPayinfoCallback. It marks the
        // given external channel as the selected one when the bill lists it, then caches the
        // result and renders it through handlePayInfo. The payInfo field is not updated on this
        // path, and no doPay call is made here.
        PayServiceCallback<PayInfo> payInfoCallback = new PayServiceCallback<PayInfo>() {

            @Override
            public void onSuccess(PayInfo info) {
                onPayInfoRefreshed(info);
            }

            public void onPayInfoRefreshed(PayInfo info) {
                hideLoading(true);
                if (info.billDetail != null) {
                    ExternalPayChannel[] externalChannelArr = info.billDetail.externalChannels;
                    if (externalChannelArr != null && externalChannelArr.length > 0) {
                        if (!hasExternalChannel(externalChannelArr, channelId)) {
                        } else {
                            // When the id is present, each external channel gets selected 1 if it
                            // matches and 0 otherwise, and the same objects are placed in a new
                            // array. Example: channels 150 (selected) and 152, with channelId 152,
                            // end as 150 selected 0 and 152 selected 1. When the id is absent, the
                            // server's selection is kept.
                            ExternalPayChannel[] changedChannels = new ExternalPayChannel[externalChannelArr.length];
                            for (int i = 0; i < externalChannelArr.length; i++) {
                                ExternalPayChannel externalchannel = externalChannelArr[i];
                                if (externalchannel.channel_id == channelId) {
                                    externalchannel.selected = 1;
                                } else {
                                    externalchannel.selected = 0;
                                }
                                changedChannels[i] = externalchannel;
                            }
                            info.billDetail.externalChannels = changedChannels;
                        }
                    }
                }
                String lang = PayCommonParamsUtil.getInstance().getLang();
                PayInfoManager.getInstance(lang).setmPayInfo(getOrderId(), info);
                handlePayInfo(info);

            }

            @Override
            public void onFail(com.didi.unifiedPay.sdk.net.Error error) {
                // A failed refresh shows the error title and the retry view, whose click reloads
                // through getPayInfo rather than repeating this refresh.
                showPayFailView(error.msg);
                showRetryView();
            }
        };
        showLoading(LoadingState.TYPE_REFRESHING.type);
        if (mUnifiedPaySystem != null) {
            mUnifiedPaySystem.getPayInfo(payInfoCallback);
        }
    }

    private boolean hasExternalChannel(ExternalPayChannel[] externalChannelArr, int channelId) {
        // Returns true at the first entry with the given id; a null or empty array gives false.
        if (externalChannelArr != null && externalChannelArr.length >= 1) {
            for (int i = 0; i < externalChannelArr.length; i++) {
                if (externalChannelArr[i].channel_id == channelId) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 创建支付参数
     */
    private PayParamObject createPayParam() {
        // The channel comes from the view when it reports PayTypes; otherwise the external channel
        // marked selected in the cached bill is used. Without a cached bill, only the view's types
        // are filled.
        PayParamObject payParamObject = new PayParamObject();
        //封装checkResult参数
        payParamObject.checkPayResultSilent = true;
        //从支付view获取具体需要支付的channel
        PayTypes payTypes = mView.getPayMethodTypes();
        boolean useSelectedChannel = true;
        if (payTypes != null) {
            payParamObject.canUseEntraprisepay = payTypes.canUseEntraprisepay;
            payParamObject.thirdPayType = payTypes.thirdPartPayType;
            payParamObject.platformPayType = payTypes.platformPayType;
            useSelectedChannel = false;
        }
        //设置是否需要密码
        String lang = PayCommonParamsUtil.getInstance().getLang();
        PayInfo payInfo = PayInfoManager.getInstance(lang).getmPayInfo(getOrderId());
        if (payInfo == null || payInfo.billDetail == null) return payParamObject;
        DetailBill detailBill = payInfo.billDetail;
        ExternalPayChannel[] externalChannels = detailBill.externalChannels;
        if (externalChannels != null) {
            for (int i = 0; i < externalChannels.length; i++) {
                ExternalPayChannel externalChannel = externalChannels[i];
                // With useSelectedChannel, the selected entry sets thirdPayType and is matched by
                // the next check in the same pass, so its sign and password flags are copied and
                // the loop ends.
                if (useSelectedChannel && externalChannel.selected == 1) {
                    payParamObject.thirdPayType = externalChannel.channel_id;
                }
                if (externalChannel != null && externalChannel.channel_id == payParamObject.thirdPayType) {
                    payParamObject.needSign = externalChannel.needSign;
                    payParamObject.signData = externalChannel.signObj;
                    payParamObject.needInputPwd = externalChannel.needPasswd;
                    break;
                }
            }
        }
        InternalPayChannel[] internalChannels = detailBill.internalChannels;
        if (internalChannels != null) {
            for (int i = 0; i < internalChannels.length; i++) {
                InternalPayChannel internalChannel = internalChannels[i];
                // Runs after the external pass, and only a needPasswd of exactly 1 overrides
                // needInputPwd; other internal values leave the external setting.
                if (internalChannel != null && internalChannel.needPasswd == 1) {
                    payParamObject.needInputPwd = internalChannel.needPasswd;
                    break;
                }
            }
        }
        return payParamObject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The loading pop is hidden for every result before dispatching on the request code.
        LogUtil.fi(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        hideLoading(true);

        if (requestCode == REQUEST_CODE_PAY_METHOD_LIST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DidiGlobalPayMethodListData.PayMethodListResult result =
                        (DidiGlobalPayMethodListData.PayMethodListResult) data.getSerializableExtra(
                        "pay_method_list_result");
                if (result != null) {
                    boolean changePayMethod = result.hasRefreshed;
                    int payMethodId = result.channelId;
                    String cardIndex = result.cardIndex;
                    // Reloads only when the list reports a refresh: the channel and card are
                    // changed first, then pay info is re-requested with type 3.
                    if (changePayMethod) {
                        showLoading(LoadingState.TYPE_REFRESHING.type);
                        changePayChannel(payMethodId, cardIndex);
                        changePayInfo(3);
                    }
                }
            }
        } else if (REQUEST_CODE_REFRESH_PAY_INFO == requestCode) {
            getPayInfo();
        } else if (REQUEST_CODE_COST_OBJECTION == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A finished objection clears the cached data; an unfinished one reloads pay info.
                if (!(boolean) bundle.get("isPayFinished")) {
                    getPayInfo();
                } else {
                    PayInfoManager.getInstance(PayCommonParamsUtil.getInstance().getLang()).clearData();
                }
            }
        } else if (REQUEST_CODE_COUPON == requestCode) {
            if (resultCode == Activity.RESULT_OK && bundle != null) {
                // Applies the coupon id chosen on the coupon page, which reloads pay info through
                // changeVoucher.
                changeVoucher(bundle.getString("para_coupons_select"));
            }
        } else if (100 == requestCode) {
            // Request code 100 reloads pay info for any result except RESULT_CANCELED.
            if (resultCode != Activity.RESULT_CANCELED) {
                getPayInfo();
            }

        }
    }

    /**
     * 异步模式下做支付结果的同步处理
     */
    private void syncPayResult() {
        // Used for status 2 bills. mPayCallback is registered before the sync starts, so the
        // server's answer has a callback to reach.
        showLoading(LoadingState.TYPE_PAYING.type);
        mUnifiedPaySystem.registerCallback(mPayCallback);
        mUnifiedPaySystem.syncPayResultFromServer(SYNC_PAY_RESULT_TIMEOUT);
    }

    /**
     * 轮询查询支付结果
     */
    public void queryPayResult(boolean isVersionAbove9) {
        // Shows the waiting view and disables closing in every case; only a true argument also
        // starts a server sync, and onQueryResult passes false.
        mView.showQueryPayResultView(true);
        mView.setCloseIconEnable(false);
        if (isVersionAbove9) {
            mUnifiedPaySystem.syncPayResultFromServer(SYNC_PAY_RESULT_TIMEOUT);
        }
    }

    private String getFeeDetailTitle() {
        String lang = PayCommonParamsUtil.getInstance().getLang();
        PayInfo payInfo = PayInfoManager.getInstance(lang).getmPayInfo(getOrderId());
        // Uses the same first action type with a url as onShowFeeDetailClick: its name if set,
        // else the default fee detail text.
        if (payInfo != null && payInfo.billBasic != null && payInfo.billBasic.actionTypes != null) {
            ActionType[] actionTypes = payInfo.billBasic.actionTypes;
            for (int i = 0; i < actionTypes.length; i++) {
                ActionType type = actionTypes[i];
                if (type != null && !TextUtil.isEmpty(type.url)) {
                    return !TextUtil.isEmpty(type.name) ? type.name : mContext.getString(R.string.oc_pay_fee_detail_str);
                }
            }
        }
        return "";
    }

    @Override
    public boolean onBackPressed(BackKeyType backKeyType) {
        // Back behaves exactly like the close button and always reports the key as consumed.
        onCloseBtnClick();
        return true;
    }

    private String getCurrentPayMethod() {
        return mView.getPayMethod();
    }

    @Override
    public void onPayItemSelected(int payItemType, PayChannelItem payChannelItem) {
        // Any selection opens the full method list whatever type or item was picked; the chosen
        // method is applied later in onActivityResult.
        gotoPayMethodActivity();
        getOmegaManager().doOmegaForChangePayType(getCurrentPayMethod(), couponId);
    }

    public void gotoPayMethodActivity() {
        IDidiGlobalPayApi api = DidiGlobalPayApiFactory.createDidiPay();
        DidiGlobalPayMethodListData.PayMethodListParam payParam =
                new DidiGlobalPayMethodListData.PayMethodListParam(DidiGlobalPayMethodListData.Entrance.FROM_UNIFIED_PAY);
        payParam.list = buildPayMethodList();
        // Launches from the fragment when one is set, otherwise from the activity.
        if (mFragment != null) {
            api.startPayMethodListActivity(mFragment, transRequestCode(REQUEST_CODE_PAY_METHOD_LIST), payParam);
        } else {
            api.startPayMethodListActivity(mActivity, transRequestCode(REQUEST_CODE_PAY_METHOD_LIST), payParam);
        }
    }

    /**
     * Lists internal channels first and then external ones, in bill order. Internal entries always
     * count as signed; external ones are signed when needSign is 0 and can appear selected only
     * when signed. An entry with level 3 is disabled. Channel 150 with sub channels also gets a
     * card list whose selected card matches selected_sub_id. When nothing is cached, the list is
     * empty.
     */
    private List<DidiGlobalPayMethodListData.PayMethodInfo> buildPayMethodList() {
        List<DidiGlobalPayMethodListData.PayMethodInfo> payMethodList = new ArrayList<>();
        String lang = PayCommonParamsUtil.getInstance().getLang();
        PayInfo payInfo = PayInfoManager.getInstance(lang).getmPayInfo(getOrderId());
        if (payInfo == null || payInfo.billDetail == null) {
            return payMethodList;
        }
        DetailBill detailBill = payInfo.billDetail;
        InternalPayChannel[] internalPayChannels = detailBill.internalChannels;
        ExternalPayChannel[] externalPayChannels = detailBill.externalChannels;

        if (internalPayChannels != null && internalPayChannels.length > 0) {
            for (int i = 0, len = internalPayChannels.length; i < len; i++) {
                DidiGlobalPayMethodListData.PayMethodInfo payMethodInfo = new DidiGlobalPayMethodListData.PayMethodInfo();
                payMethodInfo.channelId = internalPayChannels[i].channel_id;
                payMethodInfo.title = internalPayChannels[i].name;
                payMethodInfo.text = internalPayChannels[i].extention;
                payMethodInfo.isSelected = internalPayChannels[i].selected == 1;
                payMethodInfo.isSigned = true;
                payMethodInfo.isEnabled = internalPayChannels[i].level != 3;
                payMethodInfo.iconUrl = internalPayChannels[i].icon;
                payMethodList.add(payMethodInfo);
            }
        }
        if (externalPayChannels != null && externalPayChannels.length > 0) {

            for (int i = 0, len = externalPayChannels.length; i < len; i++) {
                DidiGlobalPayMethodListData.PayMethodInfo payMethodInfo = new DidiGlobalPayMethodListData.PayMethodInfo();
                if (externalPayChannels[i].channel_id == 150 && externalPayChannels[i].sub_channels != null
                        && externalPayChannels[i].sub_channels.length > 0) {
                    ArrayList<DidiGlobalPayMethodListData.CardInfo> cardList = new ArrayList<>();
                    for (SubChannel subChannel : externalPayChannels[i].sub_channels) {
                        DidiGlobalPayMethodListData.CardInfo cardInfo = new DidiGlobalPayMethodListData.CardInfo();
                        cardInfo.cardIndex = subChannel.sub_id;
                        cardInfo.cardNo = subChannel.sub_name;
                        cardInfo.iconUrl = subChannel.sub_icon;
                        if (externalPayChannels[i].selected_sub_id != null &&
                                externalPayChannels[i].selected_sub_id.equals(subChannel.sub_id)) {
                            cardInfo.isSelected = true;
                        } else {
                            cardInfo.isSelected = false;
                        }
                        cardInfo.cardDesc = subChannel.status_desc;
                        cardInfo.cardStatus = subChannel.card_status;
                        cardList.add(cardInfo);
                    }
                    payMethodInfo.cardList = cardList;

                }
                payMethodInfo.channelId = externalPayChannels[i].channel_id;
                payMethodInfo.title = externalPayChannels[i].name;
                payMethodInfo.text = externalPayChannels[i].extension;
                payMethodInfo.isSigned = externalPayChannels[i].needSign == 0;
                if (payMethodInfo.isSigned) {
                    payMethodInfo.isSelected = externalPayChannels[i].selected == 1;
                } else {
                    payMethodInfo.isSelected = false;
                }
                payMethodInfo.isEnabled = externalPayChannels[i].level != 3;
                payMethodInfo.iconUrl = externalPayChannels[i].icon;
                payMethodList.add(payMethodInfo);
            }
        }
        return payMethodList;
    }

    /**
     * These listener callbacks do nothing in this class; item selection is handled by
     * onPayItemSelected.
     */
    @Override
    public void itemClicked(int type, PlatformPayItem platformPayItem) {

    }

    @Override
    public void onThirdPartPayItemClicked(int type, PayItem payItem) {

    }

    @Override
    public void onExpandAllThirdPayItemByUser() {

    }

    @Override
    public void unSelectThirdPartItem(int type, PayChannelItem payChannelItem) {

    }

    @Override
    public void onPlatformItemSelectChange(int payItemType, boolean select, PlatformPayItem platformPayItem, boolean needDowngradeWechat) {

    }

    @Override
    public void onShowQueryPayResultView() {

    }

    @Override
    protected void doPay(PayParamObject payParam) {
        // A null param is ignored without a report; the pay is reported only after the base doPay
        // has been called.
        if (payParam != null) {
            super.doPay(payParam);
            getOmegaManager().doOmegaForDoPay(getCurrentPayMethod(), couponId);
        }
    }

    @Override
    public void onPaySuccess() {

    }

    private void showPayFailView(String msg) {
        // Shows the fail title with msg as its subtitle and reports the error; the two-argument
        // form below also passes isSupportBack to the view.
        mView.setTitle(true, mContext.getResources().getString(R.string.pay_fail), msg);
        getOmegaManager().doOmegaForPayError(getCurrentPayMethod(), couponId);
    }

    private void showPayFailView(String msg, boolean isSupportBack) {
        mView.setTitle(true, isSupportBack, mContext.getResources().getString(R.string.pay_fail), msg);
        getOmegaManager().doOmegaForPayError(getCurrentPayMethod(), couponId);
    }

    public void showRetryView() {
        mView.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPayInfo();
                getOmegaManager().doOmegaForRetry(getCurrentPayMethod(), couponId);
            }
        });
    }

    private void showLoading(int stateType) {
        mView.showLoadingPop(stateType);
        getOmegaManager().doOmegaForShowLoading(getCurrentPayMethod(), couponId);
    }

    private void hideLoading(boolean isInfo) {
        mView.hideLoadingPop(isInfo);
        // Only isInfo true reports the root view, and every call in this class passes true.
        if (isInfo) {
            getOmegaManager().doOmegaForShowRoot(getCurrentPayMethod(), couponId);
        }
    }

    private void showPaySuccessView() {
        mView.showSuccessView(true);
        getOmegaManager().doOmegaForShowSuccess(getCurrentPayMethod(), couponId);
    }

    private GlobalPayOmegaManager getOmegaManager() {
        // Created with getOrderId at first use, then reused for the presenter's life.
        if (omegaManager == null) {
            omegaManager = new GlobalPayOmegaManager(getOrderId());
        }
        return omegaManager;
    }

    protected boolean onClose() {
        // Reports the close. If the view shows an error event with a nonzero code, the event is
        // posted on the default EventBus and the close counts as handled, so onCloseBtnClick
        // leaves the view open.
        getOmegaManager().doOmegaForClose(getCurrentPayMethod(), couponId);
        boolean handled = false;
        PayErrorEvent errorEvent = mView.isShowErrorView();
        if (errorEvent != null && errorEvent.errorCode != 0) {
            EventBus.getDefault().post(errorEvent);
            handled = true;
        }
        return handled;
    }
}
