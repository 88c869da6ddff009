/*
 * Shared base screen for the wallet list pages. It reads pay parameters from the launching intent
 * and builds a presenter that reports back through the display callbacks. It then swaps between
 * list content, a tip view and a retryable empty view. Subclasses set the layout, call initView,
 * attach an adapter over the shared item list and override requestData; the base class calls
 * requestData only from an empty-view tap and from the refresh after returning to this screen.
 * Item taps log an analytics event and route the target URL to a fusion web page, an internal web
 * page, a sibling wallet screen or an implicit view intent.
 */
package com.didi.sdk.payment.newwallet.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.payment.paymethod.feature.china.sign.view.activity.PayMethodListActivity;
import com.didi.sdk.fastframe.view.dialog.ProgressDialogFragment;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.newwallet.entity.WalletInfo;
import com.didi.sdk.payment.newwallet.entity.WalletListItem;
import com.didi.sdk.payment.newwallet.entity.WalletListSubItem;
import com.didi.sdk.payment.newwallet.presenter.WalletPresenter;
import com.didi.sdk.payment.newwallet.util.WalletOmegaUtils;
import com.didi.sdk.payment.newwallet.view.IWalletBaseListView;
import com.didi.sdk.payment.newwallet.view.adapter.WalletBaseListAdapter;
import com.didi.sdk.payment.util.LogUtil;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.payment.widget.RoundTransform;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class WalletBaseListActivity extends FragmentActivity implements IWalletBaseListView {

    protected static final String TAG = "WalletBaseListActivity";

    protected static final String URI_COUPONS_LIST = "OneTravel://one/coupons_List";
    protected static final String URI_INSURANCE_LIST = "OneTravel://one/insurance_list";
    protected static final String URI_PAY_METHOD_LIST = "OneTravel://one/payment_method";

    protected Activity mActivity;

    protected CommonTitleBar mCommonTitleBar;
    protected ViewStub mTipViewStub;
    protected ViewStub mEmptyViewStub;
    /**
     * Both layouts stay null until their ViewStub is first inflated, so every use checks for null.
     */
    protected View mEmptyLayout;
    protected View mTipLayout;
    protected ListView mListView;
    protected ImageView mAdImageView;

    private Toast toast;

    /**
     * Pay parameters from the launching intent's payParam extra, null when absent; passed
     * unchanged to the presenter queries and to the voucher and insurance screens.
     */
    protected HashMap<String, Object> mParam;
    protected WalletPresenter mPresenter;
    protected WalletBaseListAdapter mAdapter;

    /**
     * Set when a tapped item opened another page; checked on the next fragment resume to reload
     * the list once.
     */
    protected boolean mNeedRefresh;

    /**
     * Item list shared by reference with the adapter that subclasses build, so it is refilled in
     * place rather than replaced.
     */
    protected ArrayList<WalletListItem> mList;

    protected WalletBaseListAdapter.OnItemTitleClickListener mOnItemTitleClickListener;
    protected WalletBaseListAdapter.OnItemContentClickListener mOnItemContentClickListener;

    private ProgressDialogFragment progressDialog;
    private boolean progressShowing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place when the window is created.
        setupTheme();
        super.onCreate(savedInstanceState);
        mActivity = this;
        progressDialog = new ProgressDialogFragment();
        // The presenter gets this activity as its view and reports results through the
        // IWalletBaseListView callbacks.
        mPresenter = new WalletPresenter(mActivity, this);
        mList = new ArrayList<WalletListItem>();
        loadParam();
        initListeners();
    }

    private void setupTheme() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    /**
     * Needs the subclass's content view already set; otherwise the lookups return null and
     * setLeftBackListener throws.
     */
    protected void initView(){
        mCommonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        mCommonTitleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mListView = (ListView) findViewById(R.id.lv_wallet_main);
        mAdImageView = (ImageView) findViewById(R.id.wallet_ad);
    }

    /**
     * No-op here; each subclass overrides it with its own presenter query, and needShowLoading is
     * false for the silent refresh after returning.
     */
    protected void requestData(boolean needShowLoading){
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if(mNeedRefresh){
            mNeedRefresh = false;
            requestData(false);
        }
    }

    @Override
    public void showContentView(WalletInfo walletInfo) {
        LogUtil.d(TAG, "showContentView()");
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        if (mTipLayout != null) {
            mTipLayout.setVisibility(View.GONE);
        }
        if (null != mListView) {
            mListView.setVisibility(View.VISIBLE);
        }
        // Each step below ignores a null info, so a null result still shows the list with its
        // previous items and hides the ad.
        showAdImage(walletInfo);
        updateTitle(walletInfo);
        updateList(walletInfo);
    }

    @Override
    public void showTipView(String tip) {
        LogUtil.d(TAG, "showTipView()");
        if(null != mListView) {
            mListView.setVisibility(View.GONE);
        }
        if(null != mAdImageView){
            mAdImageView.setVisibility(View.GONE);
        }
        if(null != mEmptyLayout){
            mEmptyLayout.setVisibility(View.GONE);
        }
        // A ViewStub can be inflated only once, so the stub reference doubles as the flag and
        // later calls reuse mTipLayout.
        if(null == mTipViewStub){
            mTipViewStub = (ViewStub) findViewById(R.id.viewstub_tip);
            mTipViewStub.inflate();
            mTipLayout = findViewById(R.id.one_payment_wallet_tip_container);
        }
        if(null != mTipLayout) {
            mTipLayout.setVisibility(View.VISIBLE);
            ((TextView) mTipLayout.findViewById(R.id.one_payment_wallet_empty_tip_text)).setText(tip);
        }
    }

    @Override
    public void showEmptyView() {
        if(null != mListView) {
            mListView.setVisibility(View.GONE);
        }
        if(null != mAdImageView){
            mAdImageView.setVisibility(View.GONE);
        }
        if(null != mTipLayout){
            mTipLayout.setVisibility(View.GONE);
        }
        if(null == mEmptyViewStub){
            mEmptyViewStub = (ViewStub) findViewById(R.id.viewstub_empty);
            mEmptyViewStub.inflate();
            mEmptyLayout = findViewById(R.id.layout_empty);
        }
        if(null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            // Tapping the empty view retries the load with the loading dialog shown.
            mEmptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(true);
                }
            });
        }
    }

    @Override
    public void showToastError(String errorStr) {
        LogUtil.d(TAG, "showToastError(String s)");
        // Null or empty messages show nothing and leave any current toast in place.
        if (!TextUtils.isEmpty(errorStr)) {

            int duration = Toast.LENGTH_SHORT;
            // Longer messages stay up longer: a 25-character error gets LENGTH_LONG, a
            // 20-character one LENGTH_SHORT.
            if (errorStr.length() > 20) {
                duration = Toast.LENGTH_LONG;
            }
            if (toast != null)
                toast.cancel();
            toast = Toast.makeText(this, errorStr, duration);
            toast.show();
        }

    }

    @Override
    public void showProgressDialog(String content, boolean cancel) {

        LogUtil.d(TAG, "showProgressDialog(String, boolean)");
        try {
            // Content is passed on every call, even when the dialog is already up, so a repeated
            // call updates it instead of adding it again.
            progressDialog.setContent(content, cancel);
            if (!progressShowing) {
                FragmentManager manager = getSupportFragmentManager();
                if (!progressDialog.isAdded()) {
                    progressShowing = true;
                    progressDialog.show(manager, ProgressDialogFragment.class.getSimpleName());
                    // Cancelling goes through dismissProgressDialog so progressShowing is reset
                    // and the next show is allowed.
                    progressDialog.setmCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        } catch (Exception e) {

            // Clear the saved-state flag so the dialog can still be shown after onSaveInstanceState
            try {
                // Retries once through the support library's FragmentManagerImpl by reflection; if
                // the class or field is missing or show fails again, the error is dropped and no
                // dialog appears.
                FragmentManager manager = getSupportFragmentManager();
                Field stateField = Class.forName("android.support.v4.app.FragmentManagerImpl")
                        .getDeclaredField("mStateSaved");
                stateField.setAccessible(true);
                stateField.set(manager, false);
                progressDialog.setContent(content,
                        cancel);
                progressDialog.show(manager, progressDialog.getClass()
                        .getSimpleName());
            } catch (Exception e1) {
            }
        }
    }

    @Override
    public void dismissProgressDialog() {

        LogUtil.d(TAG, "dismissProgressDialog");

        try {
            // The flag is cleared before dismiss so that even when dismiss throws, the next show
            // is not blocked.
            progressShowing = false;
            progressDialog.dismiss();
        } catch (Exception consumed) {
        }
    }

    private void showAdImage(final WalletInfo info){
        // The ad shows only when info, its adInfo and a non-empty image URL are all present;
        // mAdImageView must already be set by initView.
        if(null != info && null != info.adInfo && !TextUtils.isEmpty(info.adInfo.image)){
            mAdImageView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(Uri.parse(info.adInfo.image)).transform(new RoundTransform(getApplicationContext(), 4)).into(mAdImageView);
            mAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrowserUtil.startInternalWebActivity(WalletBaseListActivity.this, "", info.adInfo.url);
                }
            });
        }else{
            mAdImageView.setVisibility(View.GONE);
        }
    }

    private void updateTitle(WalletInfo info) {
        if (null == info || null == mCommonTitleBar) {
            return;
        }

        mCommonTitleBar.setTitle(info.title);
    }

    private void updateList(WalletInfo info) {
        if (null == info || null == info.list) {
            return;
        }

        // Clearing and refilling keeps the same list instance the adapter was given, so
        // notifyDataSetChanged sees the new items.
        if (mList == null) {
            mList = new ArrayList<WalletListItem>();
        } else {
            mList.clear();
        }
        mList.addAll(info.list);

        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadParam(){
        Intent intent = getIntent();
        if(null != intent){
            // The extra is cast to HashMap, so it must hold one; a missing extra leaves mParam
            // null.
            mParam = (HashMap<String, Object>) intent.getSerializableExtra("payParam");
        }
    }

    private void initListeners(){
        mOnItemTitleClickListener = new WalletBaseListAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions past the last index are ignored; with three items, position 3 does
                // nothing.
                if(null != mList && position <= (mList.size() - 1)){
                    WalletListItem mainPosItem = mList.get(position);
                    WalletOmegaUtils.event(mainPosItem.moduleEventId, mainPosItem.moduleEventParams);
                    openUrl(mainPosItem.moduleUrl);
                }
            }
        };

        mOnItemContentClickListener = new WalletBaseListAdapter.OnItemContentClickListener() {
            @Override
            public void onItemClick(int position, int subPosition) {
                // Both indexes are checked: the row must exist and have moduleItems, and
                // subPosition must not pass that row's last sub-item.
                if(null != mList && position <= (mList.size() - 1) && null != mList.get(position).moduleItems && subPosition <= (mList.get(position).moduleItems.size() - 1)){
                    WalletListSubItem mainPosItem = mList.get(position).moduleItems.get(subPosition);
                    WalletOmegaUtils.event(mainPosItem.eventId, mainPosItem.eventParams);
                    openUrl(mainPosItem.url);
                }
            }
        };
    }

    private void openUrl(String url){
        if(!TextUtils.isEmpty(url)){
            // Checked first, so an http or https URL carrying fusion=true opens the fusion web
            // page, not the internal one.
            if(url.contains("fusion=true")){
                BrowserUtil.startFusionWebActivity(mActivity, "", appendCommonParams(url));
            }else if(url.startsWith("http") || url.startsWith("https")){
                // Only the two web branches get the common city and token parameters; routed URIs
                // are passed as is.
                BrowserUtil.startInternalWebActivity(mActivity, "", appendCommonParams(url));
            }else{
                routeUri(url);
            }
            // Any non-empty URL marks the list for reload on return, whichever branch handled it.
            mNeedRefresh = true;
        }
    }

    private void routeUri(String url) {
        if(!TextUtils.isEmpty(url)){
            // Known wallet routes open in-app screens; voucher and insurance receive the same pay
            // parameters this screen was given.
            if (url.equalsIgnoreCase(URI_COUPONS_LIST)) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WalletVoucherListActivity.class);
                intent.putExtra("payParam", mParam);
                startActivity(intent);
            } else if (url.equalsIgnoreCase(URI_INSURANCE_LIST)) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WalletInsuranceListActivity.class);
                intent.putExtra("payParam", mParam);
                startActivity(intent);
            } else if (url.equalsIgnoreCase(URI_PAY_METHOD_LIST)) {
                PayMethodListActivity.launch(this);
            }else {
                // Any other scheme goes to the system as a view intent; a parse or launch failure
                // is only printed, and the refresh flag set by openUrl still stands.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String appendCommonParams(String url){
        // Collects "&key=value" pairs; an https URL with no '?' and neither key ends as
        // url?fcityid=<city>&token=<token>, while one with '?' gets both pairs appended with '&'.
        String appendStr = "";
        if (TextUtils.isEmpty(url)) {
            url = "";
        }else{
            // A plain substring test: fcityid anywhere in the URL, even inside a value, skips
            // adding it.
            if(!url.contains("fcityid")) {
                // 添加公共参数
                String cityId = String.valueOf(PayCommonParamsUtil.getInstance().getStartCityId());
                appendStr += "&" + "fcityid=" + cityId;
            }

            //添加公共参数 token
            if(!url.contains("token") && "https".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                // Added only for https URLs that don't already contain the text token; plain http
                // URLs never get it.
                String token = PayCommonParamsUtil.getInstance().getToken(this);
                appendStr += "&" + "token=" + token;
            }

            if(!TextUtils.isEmpty(appendStr)){
                if(url.contains("?"))
                    url += appendStr;
                else
                    url += appendStr.replaceFirst("&", "?");
            }
        }
        return url;
    }
}
