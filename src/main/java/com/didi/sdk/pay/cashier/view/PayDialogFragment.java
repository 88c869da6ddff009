/*
 * Hosts the cashier dialog and routes user actions to a presenter chosen in onCreate. newInstance
 * stores the caller's map in the arguments and keeps the callback in a field. onCreate picks the
 * presenter and registers a local result receiver. onCreateView binds the views and asks the
 * presenter for channels, which come back through showData and refreshText. Pressing open disables
 * the button and dispatches on the checked channel id. The button comes back through
 * enableOpenButton or a failed credit card result. A polling flag set by the presenter makes the
 * next onResume ask it to poll once.
 */
package com.didi.sdk.pay.cashier.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.didi.sdk.pay.cashier.presenter.IPayDialogPresenter;
import com.didi.sdk.pay.cashier.presenter.SignDialogPresenter;
import com.didi.sdk.pay.cashier.presenter.VerifyDialogPresenter;
import com.didi.sdk.pay.cashier.util.ProjectName;
import com.didi.sdk.payment.R;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cashier dialog that opens a pay channel: identity verify (DIALOG_TYPE 0) or withhold sign (1) for
 * the product line PRODUCT_LINE, titled DIALOG_TITLE / DIALOG_SUBTITLE. The verify result returns
 * as the RECEIVER_ACTION_NAME broadcast carrying the channel's result Intent.
 */
public class PayDialogFragment extends DialogFragment implements IPayDialogView {

    public static final String KEY_DIALOG_TYPE = "DIALOG_TYPE";
    public static final String KEY_PRODUCT_LINE = "PRODUCT_LINE";
    public static final String KEY_DIALOG_TITLE = "DIALOG_TITLE";
    public static final String KEY_DIALOG_SUBTITLE = "DIALOG_SUBTITLE";
    public static final int TYPE_VERIFY = 0;
    public static final int TYPE_SIGN = 1;
    public static final String RECEIVER_ACTION_NAME = "com.xiaojukeji.action.EXTERNAL_INTENT";
    /**
     * All caller parameters live under this single key as one serializable map.
     */
    private static final String KEY_PARAMS = "PARAMS";

    private IPayDialogPresenter presenter;
    private CompleteCallback completeCallback;
    private int productLine;
    private boolean polling;
    private ProgressDialogFragment loadingDialog;
    private TextView titleView, subtitleView;
    private RadioGroup channelGroup;
    private Button openButton;

    /**
     * The map is copied into a HashMap so it can go into the Bundle as a Serializable, which means
     * its values must be serializable too. The callback stays in a field, not in the arguments.
     */
    public static PayDialogFragment newInstance(Map<String, Object> params, CompleteCallback callback) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PARAMS, new HashMap<String, Object>(params));
        fragment.setArguments(bundle);
        fragment.completeCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
        Map<String, Object> params = getParams();
        productLine = intParam(params, KEY_PRODUCT_LINE);
        // intParam returns 0 for a missing or non-Integer type, so such a dialog takes the verify
        // flow. Any other integer takes the sign flow.
        if (intParam(params, KEY_DIALOG_TYPE) == TYPE_VERIFY) {
            presenter = new VerifyDialogPresenter(this, false, getActivity());
        } else {
            presenter = new SignDialogPresenter(this);
        }
        presenter.registerCompleteCallback(completeCallback);
        // Registered for the fragment's lifetime and removed in onDestroy. Only broadcasts sent
        // through LocalBroadcastManager in this process reach it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, new IntentFilter(RECEIVER_ACTION_NAME));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_payment_cashier_dialog, container, false);
        Map<String, Object> params = getParams();
        titleView = (TextView) view.findViewById(R.id.tv_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        channelGroup = (RadioGroup) view.findViewById(R.id.rg_channels);
        openButton = (Button) view.findViewById(R.id.btn_open);
        // A missing title or subtitle shows as empty text, not as the word null.
        titleView.setText(stringParam(params, KEY_DIALOG_TITLE));
        subtitleView.setText(stringParam(params, KEY_DIALOG_SUBTITLE));
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked id is the channel id, because showData gives each button its channel
                // as its view id.
                openChannel(channelGroup.getCheckedRadioButtonId());
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialogFragment();
            }
        });
        // Called only after the views are bound, so the presenter's showData and refreshText have
        // views to fill.
        presenter.fetchData(getActivity(), productLine);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a sign page: the sign state is read from the server.
        if (polling) {
            // Cleared before polling, so a single return from the sign page triggers a single
            // poll, even if the activity resumes again.
            polling = false;
            presenter.poll(getActivity(), productLine);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The credit card channel id doubles as the request code, so results with any other code
        // are ignored here. RESULT_OK reports success and closes; any other result code lets the
        // user try again.
        if (requestCode == presenter.getCreditCardChannel()) {
            if (resultCode == Activity.RESULT_OK) {
                if (completeCallback != null) {
                    completeCallback.onSuccess();
                }
                closeDialogFragment();
            } else {
                enableOpenButton();
            }
        }
    }

    private void openChannel(int channel) {
        // View.NO_ID means no channel is checked, so nothing happens and the button stays enabled.
        if (channel == View.NO_ID) {
            return;
        }
        // Stays disabled until enableOpenButton runs or a non-OK credit card result comes back.
        openButton.setEnabled(false);
        if (channel == presenter.getWeChatChannel()) {
            presenter.openWeChat(getActivity(), productLine);
        } else if (channel == presenter.getAlipayChannel()) {
            presenter.openAlipay(getActivity(), productLine);
        } else if (channel == presenter.getCreditCardChannel()) {
            presenter.openCreditCard(this, productLine);
        } else {
            // Channels matching none of the three getters, such as cash, go to pay with
            // subproductid 0.
            presenter.pay(getActivity(), channel, productLine, 0);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Any earlier loading dialog is dismissed first, so at most one is tracked in
        // loadingDialog.
        dismissLoadingDialog();
        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setContent(msg, true);
        loadingDialog.show(getFragmentManager(), "");
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void closeDialogFragment() {
        dismissAllowingStateLoss();
    }

    @Override
    public void showData(List<Integer> channels, int defaultChannel) {
        // Cleared first so that a repeated showData replaces the buttons instead of adding
        // duplicates.
        channelGroup.removeAllViews();
        for (Integer channel : channels) {
            int name = channelName(channel);
            // Channels with no known name get no button. For example, a list of the WeChat channel
            // plus an unmatched id shows one button, and a default naming that unmatched id leaves
            // nothing checked.
            if (name == 0) {
                continue;
            }
            RadioButton button = new RadioButton(getActivity());
            // The view id is the channel id; the button is checked only after being added, so the
            // group can find it by that id.
            button.setId(channel);
            button.setText(name);
            channelGroup.addView(button);
            if (channel == defaultChannel) {
                channelGroup.check(channel);
            }
        }
    }

    @Override
    public void refreshText(String title, String msg, String btnMsg) {
        titleView.setText(title);
        subtitleView.setText(msg);
        openButton.setText(btnMsg);
    }

    @Override
    public void setPollingTag(boolean polling) {
        this.polling = polling;
    }

    @Override
    public void enableOpenButton() {
        openButton.setEnabled(true);
    }

    @Override
    public void openAlipay(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Returns a string resource id, or 0 when the channel matches none of the four getters.
     */
    private int channelName(int channel) {
        if (channel == presenter.getWeChatChannel()) {
            return R.string.one_payment_cashier_channel_wechat;
        } else if (channel == presenter.getAlipayChannel()) {
            return R.string.one_payment_cashier_channel_alipay;
        } else if (channel == presenter.getCreditCardChannel()) {
            return R.string.one_payment_cashier_channel_credit_card;
        } else if (channel == presenter.getCashChannel()) {
            return R.string.one_payment_cashier_channel_cash;
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getParams() {
        // Missing arguments or a missing key give an empty map, so every intParam then returns 0
        // and every stringParam returns "".
        Serializable params = getArguments() == null ? null : getArguments().getSerializable(KEY_PARAMS);
        return params == null ? new HashMap<String, Object>() : (Map<String, Object>) params;
    }

    private static int intParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        // Only boxed Integer values count. A Long or the String "1" yields 0, which for
        // DIALOG_TYPE means the verify flow.
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static String stringParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * Forwards every matching broadcast to the presenter, with the checked channel id as read at
     * that moment.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.onReceive(context, intent, ProjectName.DIDI, channelGroup.getCheckedRadioButtonId(), productLine);
        }
    };

    /**
     * Told how the dialog's flow ended.
     */
    public interface CompleteCallback {
        /**
         * The fragment itself calls this when the credit card page returns RESULT_OK, before
         * closing.
         */
        void onSuccess();

        void onFail();

        void onNetError();
    }

    /**
     * A CompleteCallback that also gets the channel and the id it returned (WeChat openid, Alipay auth code).
     */
    public interface ParamsCompleteCallback extends CompleteCallback {
        void onSuccess(int channel, String id);
    }
}
