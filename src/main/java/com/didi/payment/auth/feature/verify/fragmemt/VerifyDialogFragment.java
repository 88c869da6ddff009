/*
 * Shows the verify dialog: two channel lists, an open button, a close button and a retry page. One
 * list holds the method containing the cash channel and the other holds the remaining method, with
 * a single selection shared across both. The arguments carry the VerifyParam, while the callback
 * is set separately and is not saved with the fragment. onCreateView builds the views and a
 * VerifyPresenter and asks for the channel list, and the presenter answers through the View
 * methods. Results from external apps arrive through a local broadcast registered from onCreate to
 * onDestroy, and onResume may start a status query.
 */
package com.didi.payment.auth.feature.verify.fragmemt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.common.Constant;
import com.didi.payment.auth.feature.verify.activity.VerifyEmptyActivity;
import com.didi.payment.auth.feature.verify.adapter.VerifyChannelListAdapter;
import com.didi.payment.auth.feature.verify.contract.VerifyContract;
import com.didi.payment.auth.feature.verify.omega.OmegaUtils;
import com.didi.payment.auth.feature.verify.presenter.VerifyPresenter;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.base.view.PayBaseToast;
import com.didi.sdk.util.NetUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.Utils;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class VerifyDialogFragment extends DialogFragment implements VerifyContract.View {

    private final static String KEY_VERIFY_PARAM = "VERIFY_PARAM";
    /**
     * Query parameter names read from the relayed URI: authCode for ALIPAY and openid for WEIXIN.
     */
    private final static String KEY_AUTH_CODE = "authCode";
    private final static String KEY_OPENID = "openid";
    /**
     * VerifyReceiveActivity broadcasts under this action, with the original intent stored under
     * EXTRA_INTENT, and channelReceiver reads it back.
     */
    public static final String RECEIVER_ACTION_NAME = "com.xiaojukeji.action.EXTERNAL_INTENT";
    public static final String EXTRA_INTENT = "intent";

    /**
     * Set in onAttach and returned by getContext, so it is null before the fragment is attached.
     */
    private Context context;
    private VerifyParam verifyParam;
    /**
     * Not stored in the arguments, so a recreated fragment starts with null until
     * setVerifyCallback is called again, as VerifyEmptyActivity does.
     */
    private VerifyCallback verifyCallback;
    private VerifyContract.Presenter presenter;
    private ProgressDialogFragment loadingDialog;
    private VerifyChannelListAdapter cashAdapter, onlineAdapter;
    private RecyclerView cashRecyclerView, onlineRecyclerView;
    private TextView titleMainView, titleCashView, descCashView, titleOnlineView, descOnlineView;
    private View cashLayout, onlineLayout, mainLayout, networkErrorLayout;
    private Button openButton;
    /**
     * Filled by refreshUI with the cash-containing method and the other method. Either one stays
     * null if the response lacks it.
     */
    private VerifyBean.MethodBean cashMethod, onlineMethod;

    public VerifyDialogFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Only the param goes into the arguments Bundle, which the system restores. The callback lives
     * on this instance alone.
     */
    public static VerifyDialogFragment newInstance(@NonNull VerifyParam param, @Nullable VerifyCallback callback) {
        VerifyDialogFragment fragment = new VerifyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_VERIFY_PARAM, param);
        fragment.setArguments(bundle);
        fragment.setVerifyCallback(callback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it belongs here rather than in
        // onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
        verifyParam = (VerifyParam) getArguments().getSerializable(KEY_VERIFY_PARAM);
        // Registered here and unregistered in onDestroy, so the receiver stays live while an
        // external app is in front.
        registerChannelReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, but acts only for SODA with WEIXIN
        // checked.
        verifyWxMiniAppResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterChannelReceiver();
        // When VerifyEmptyActivity is the host, closing the dialog also finishes that otherwise
        // empty activity.
        if (getActivity() instanceof VerifyEmptyActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code CHANNEL_CREDIT_CARD is handled, and other results are ignored.
        // RESULT_OK closes the dialog and then reports success with an empty string. Any other
        // result code reports ERROR_CODE_CREDIT_CARD_BAND_ERROR and leaves the dialog open.
        if (requestCode == Constant.CHANNEL_CREDIT_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                close();
                if (verifyCallback != null) {
                    verifyCallback.onSuccess(Constant.CHANNEL_CREDIT_CARD, "");
                }
            } else {
                if (verifyCallback != null) {
                    verifyCallback.onFailure(Constant.CHANNEL_CREDIT_CARD, Constant.ERROR_CODE_CREDIT_CARD_BAND_ERROR);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_fragment_verify_dialog, container, false);
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The presenter must exist before initViews wires the open button to it and before
        // requestChannelList calls it. It receives verifyParam and verifyCallback as they stand at
        // this moment.
        initPresenter();
        initViews(view);
        requestChannelList();
        OmegaUtils.event("tone_p_x_fcall_openpay_sw");
        return view;
    }

    public void setVerifyCallback(VerifyCallback callback) {
        verifyCallback = callback;
    }

    private void initPresenter() {
        presenter = new VerifyPresenter(this);
        presenter.setVerifyInfo(verifyParam, verifyCallback);
    }

    private void initViews(View view) {
        cashAdapter = new VerifyChannelListAdapter(context);
        onlineAdapter = new VerifyChannelListAdapter(context);
        // Selecting in one list clears the other list's check, keeping one selection across both
        // lists. The button text then follows the selected channel.
        cashAdapter.setChannelSelectListener(new VerifyChannelListAdapter.OnChannelSelectListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onChannelSelected(int position, int channelId) {
                onlineAdapter.resetCheckState();
                updateConfirmButton(channelId);
            }
        });
        onlineAdapter.setChannelSelectListener(new VerifyChannelListAdapter.OnChannelSelectListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onChannelSelected(int position, int channelId) {
                cashAdapter.resetCheckState();
                updateConfirmButton(channelId);
            }
        });
        cashRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_cash);
        onlineRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_online);
        cashRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        cashRecyclerView.setAdapter(cashAdapter);
        onlineRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        onlineRecyclerView.setAdapter(onlineAdapter);
        titleMainView = (TextView) view.findViewById(R.id.tv_title_main);
        titleCashView = (TextView) view.findViewById(R.id.tv_title_cash);
        descCashView = (TextView) view.findViewById(R.id.tv_desc_cash);
        titleOnlineView = (TextView) view.findViewById(R.id.tv_title_online);
        descOnlineView = (TextView) view.findViewById(R.id.tv_desc_online);
        cashLayout = view.findViewById(R.id.layout_cash);
        onlineLayout = view.findViewById(R.id.layout_online);
        openButton = (Button) view.findViewById(R.id.btn_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // When offline, a tap only shows a toast. Fast double taps are dropped so that
                // authVerify runs once, and it receives 0 when nothing is checked.
                if (!NetUtil.isAvailable(getActivity())) {
                    ToastHelper.showShortError(getActivity(), context.getString(R.string.auth_net_work_fail));
                    return;
                }
                if (!Utils.isFastDoubleClick()) {
                    presenter.authVerify(getCheckedChannelId());
                    OmegaUtils.event("tone_p_x_openpay_open_ck");
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                OmegaUtils.event("tone_p_x_openpay_close_ck");
                // Closing counts as a cancellation: it reports ERROR_CODE_CANCEL with the checked
                // channel id, or 0 if none is checked.
                if (verifyCallback != null) {
                    verifyCallback.onFailure(getCheckedChannelId(), Constant.ERROR_CODE_CANCEL);
                }
                close();
            }
        });
        mainLayout = view.findViewById(R.id.layout_main);
        networkErrorLayout = view.findViewById(R.id.layout_network_error);
        view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // Retry repeats the same request with the same productLine and isSupportCash.
                requestChannelList();
            }
        });
    }

    /**
     * verifyParam is read from the arguments in onCreate, so this must not run before onCreate.
     */
    private void requestChannelList() {
        presenter.requestChannelList(verifyParam.productLine, verifyParam.isSupportCash);
    }

    private void registerChannelReceiver() {
        IntentFilter filter = new IntentFilter(RECEIVER_ACTION_NAME);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(channelReceiver, filter);
    }

    private void unregisterChannelReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(channelReceiver);
    }

    /**
     * The cash list takes priority when its id is positive, otherwise the online list's id is
     * used. For example, cash unchecked (0) and online 127 checked gives 127, and with neither
     * checked the result is 0.
     */
    private int getCheckedChannelId() {
        int channelId = cashAdapter.getCheckedChannelId();
        if (channelId <= 0) {
            channelId = onlineAdapter.getCheckedChannelId();
        }
        return channelId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Any previous loading dialog is dismissed first, so only the newest one is tracked and later
     * dismissed.
     */
    @Override
    public void showLoadingDialog(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setContent(msg, true);
        if (!loadingDialog.isAdded()) {
            // Shown on the manager that holds this fragment, beside the dialog rather than inside
            // it.
            loadingDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void refreshUI(VerifyBean verifyBean) {
        titleMainView.setText(verifyBean.title);
        for (VerifyBean.MethodBean method: verifyBean.payMethods) {
            if (hasCashChannel(method)) {
                cashMethod = method;
            } else {
                onlineMethod = method;
            }
        }
        if (cashMethod != null) {
            titleCashView.setText(cashMethod.title);
            descCashView.setText(cashMethod.desc);
            cashLayout.setVisibility(View.VISIBLE);
            cashAdapter.refresh(cashMethod.payChannelList, verifyBean.defaultChannel);
        }
        if (onlineMethod != null) {
            titleOnlineView.setText(onlineMethod.title);
            descOnlineView.setText(onlineMethod.desc);
            onlineLayout.setVisibility(View.VISIBLE);
            onlineAdapter.refresh(onlineMethod.payChannelList, verifyBean.defaultChannel);
        }
        // The button text follows the default channel: CHANNEL_CASH picks cashMethod.btnMsg and
        // any other id picks onlineMethod.btnMsg.
        updateConfirmButton(verifyBean.defaultChannel);
    }

    @Override
    public void showRetryPage() {
        networkErrorLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideRetryPage() {
        networkErrorLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A method with a null or empty channel list counts as non-cash, so it lands in the online
     * section.
     */
    private boolean hasCashChannel(VerifyBean.MethodBean method) {
        if (method.payChannelList == null || method.payChannelList.isEmpty()) {
            return false;
        }
        for (VerifyBean.ChannelBean channel: method.payChannelList) {
            if (channel.channelID == Constant.CHANNEL_CASH) {
                return true;
            }
        }
        return false;
    }

    /**
     * The button is only ever shown here. If the matching method is null, the button keeps its
     * current text and visibility.
     */
    private void updateConfirmButton(int channelId) {
        if (channelId == Constant.CHANNEL_CASH) {
            if (cashMethod != null) {
                openButton.setText(cashMethod.btnMsg);
                openButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (onlineMethod != null) {
                openButton.setText(onlineMethod.btnMsg);
                openButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetworkError() {
        PayBaseToast.showInfo(context, R.string.pay_base_network_fail);
    }

    @Override
    public void close() {
        // Allowing state loss lets result callbacks close the dialog even after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    // 如果小程序认证,从返回页面返回后需要去查询认证状态
    private void verifyWxMiniAppResult() {
        // Only SODA with WEIXIN checked qualifies. hasWxMiniAppVerifyResult gates the query, so it
        // is skipped once the presenter already holds a result.
        if (verifyParam.projectName == ProjectName.SODA && getCheckedChannelId() == Constant.CHANNEL_WEIXIN) {
            if (!presenter.hasWxMiniAppVerifyResult()) {
                presenter.requestIdentityVerify(Constant.CHANNEL_WEIXIN);
            }
        }
    }


    /**
     * Turns a relayed external intent into an identity-verify request for the channel that is
     * currently checked.
     */
    private BroadcastReceiver channelReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The channel comes from the current selection, not from the broadcast, so the checked
            // row decides how the URI is parsed.
            int channelId = getCheckedChannelId();
            int authType = -1;
            String authValue = "";
            // WEIXIN reads openid with authType 1, and ALIPAY reads authCode with authType 2. For
            // these two channels, a relayed intent without a URI is dropped. Any other channel
            // falls through with authType -1 and an empty value.
            switch (channelId) {
                case Constant.CHANNEL_WEIXIN:
                    // EXTRA_INTENT holds the intent that VerifyReceiveActivity received, and its
                    // data URI carries the query parameters.
                    Intent data = intent.getParcelableExtra(EXTRA_INTENT);
                    Uri weiXinUri = data.getData();
                    if (weiXinUri != null) {
                        authType = 1;
                        authValue = weiXinUri.getQueryParameter(KEY_OPENID);
                    } else {
                        return;
                    }
                    break;
                case Constant.CHANNEL_ALIPAY:
                    data = intent.getParcelableExtra(EXTRA_INTENT);
                    Uri aliPayUri = data.getData();
                    if (aliPayUri != null) {
                        authType = 2;
                        authValue = aliPayUri.getQueryParameter(KEY_AUTH_CODE);
                    } else {
                        return;
                    }
                    break;
            }
            // 支付宝还是微信认证
            presenter.requestIdentityVerify(channelId, authType, authValue);
        }
    };

}
