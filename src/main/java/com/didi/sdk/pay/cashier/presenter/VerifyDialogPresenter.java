/*
 * Runs the dialog that opens verification. fetchData loads the channels from VerifyStore, passing
 * along the fetchFlag given at construction, and fills the view. openAlipay fetches a bind URL for
 * the view, and openWeChat checks that WeChat is installed before WxPayUtil.weixinPayCheck.
 * openCreditCard starts the credit card screen with the token, device id and SUUID taken from the
 * constructor's context. The outside result comes back through onReceive, which reads an openid or
 * auth code from the returned intent's URI and asks VerifyStore whether an identity exists. The
 * registered CompleteCallback hears of success, failure or a network error from that last step.
 */
package com.didi.sdk.pay.cashier.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.cashier.model.ChannelLinkModel;
import com.didi.sdk.pay.cashier.model.ChannelModel;
import com.didi.sdk.pay.cashier.model.IdentityModel;
import com.didi.sdk.pay.cashier.store.VerifyStore;
import com.didi.sdk.pay.cashier.util.ProjectName;
import com.didi.sdk.pay.cashier.util.UIHelper;
import com.didi.sdk.pay.cashier.view.IPayDialogView;
import com.didi.sdk.pay.cashier.view.PayDialogFragment;
import com.didi.sdk.pay.util.WxPayUtil;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.R;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证开通的逻辑处理实现
 */
public class VerifyDialogPresenter implements IPayDialogPresenter {

    /**
     * These ids are returned by the getters and are also the productid values that onReceive
     * switches on.
     */
    public static final int CHANNEL_WEIXIN = 127;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_CREDIT_CARD = 150;
    public static final int CHANNEL_CASH = 153;

    /**
     * Values compared with IdentityModel.idnetityExist in onReceive. Any other value with errNo 0
     * runs neither branch: no toast, no callback, and the button stays disabled.
     */
    public static final int IDENTITIY_NOT_EXIST = 0;
    public static final int IDENTITIY_EXIST = 1;
    /**
     * KEY_INTENT is the extra that holds the result intent. The other two are the URI query
     * parameters read from it.
     */
    public static final String KEY_INTENT = "intent";
    public static final String KEY_AUTH_CODE = "authCode";
    public static final String KEY_OPENID = "openid";

    private IPayDialogView dialogView;
    private PayDialogFragment.CompleteCallback completeCallback;
    /**
     * Used only by openCreditCard. onReceive's own context parameter shadows this field.
     */
    private Context context;
    /**
     * Passed as is to fetchChannels on every fetchData call.
     */
    private boolean fetchFlag = false;

    public VerifyDialogPresenter(IPayDialogView view, boolean fetchFlag, Context context) {
        dialogView = view;
        this.fetchFlag = fetchFlag;
        this.context = context;
    }

    @Override
    public void fetchData(final FragmentActivity activity, int productid) {
        if (activity == null) {
            return;
        }
        // The loading dialog shows before the request and is dismissed on each callback path.
        dialogView.showLoadingDialog(activity.getString(R.string.one_payment_loading));
        VerifyStore.setContext(activity);
        VerifyStore.getInstance().fetchChannels(productid,
                fetchFlag,
                new RpcService.Callback<ChannelModel>() {

                    @Override
                    public void onSuccess(ChannelModel channelModel) {
                        handleChannelResult(channelModel);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        dialogView.dismissLoadingDialog();
                        ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
                    }

                    // errNo 101 closes the dialog and starts login. errNo 0 with a non-empty
                    // channel list fills the view. Everything else shows the network-failure
                    // toast.
                    public void handleChannelResult(ChannelModel channelModel) {
                        dialogView.dismissLoadingDialog();
                        if (channelModel != null && channelModel.errNo == 101) {
                            dialogView.closeDialogFragment();
                            PayCommonParamsUtil.getInstance().startLogin(activity);
                        } else if (channelModel != null && channelModel.errNo == 0) {
                            List<Integer> channels = channelModel.channels;
                            if (channels == null || channels.size() == 0) {
                                ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
                            } else {
                                dialogView.showData(channels, channelModel.defaultChannel);
                                dialogView.refreshText(channelModel.layerTitle,
                                        channelModel.layerMsg,
                                        channelModel.btnMsg);
                            }
                        } else {
                            ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
                        }
                    }
                });
    }

    @Override
    public void openAlipay(final FragmentActivity activity, int productid) {
        if (activity == null) {
            return;
        }
        // Unlike fetchData, every failure path here also re-enables the open button so the user
        // can retry.
        dialogView.showLoadingDialog(activity.getString(R.string.one_payment_cashier_jump_text));
        VerifyStore.getInstance().fetchLink(CHANNEL_ALIPAY, new RpcService.Callback<ChannelLinkModel>() {
            @Override
            public void onSuccess(ChannelLinkModel channelLinkModel) {
                handleLinkResult(channelLinkModel);
            }

            @Override
            public void onFailure(IOException e) {
                dialogView.dismissLoadingDialog();
                dialogView.enableOpenButton();
                ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
            }

            public void handleLinkResult(ChannelLinkModel channelLinkModel) {
                dialogView.dismissLoadingDialog();
                if (channelLinkModel != null && channelLinkModel.errNo == 101) {
                    dialogView.closeDialogFragment();
                    PayCommonParamsUtil.getInstance().startLogin(activity);
                } else if (channelLinkModel != null && channelLinkModel.errNo == 0) {
                    // On success the bind URL goes to the view. The verification outcome arrives
                    // later through onReceive.
                    dialogView.openAlipay(channelLinkModel.bindUrl);
                } else {
                    dialogView.dismissLoadingDialog();
                    dialogView.enableOpenButton();
                    ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
                }
            }
        });

    }

    @Override
    public void openWeChat(FragmentActivity activity, int productid) {
        if (activity == null) {
            return;
        }
        // A new API instance is created and registered on each call, before the install check.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxapi.isWXAppInstalled()) {
            WxPayUtil.weixinPayCheck(activity);
        } else {
            // When WeChat is not installed, the user gets a one-button dialog and the open button
            // comes back; nothing else is started.
            UIHelper.showOneButtonDialog(activity, activity.getString(R.string.one_payment_cashier_wechat_not_installed));
            dialogView.enableOpenButton();
        }
    }

    @Override
    public void openCreditCard(Fragment fragment, int productid) {
        // Parameters come from the constructor's context, not the fragment's. bindType is fixed at
        // 5.
        DidiCreditCardData.Param param = new DidiCreditCardData.Param();
        param.token = PayCommonParamsUtil.getInstance().getToken(context);
        param.bindType = 5;
        param.deviceId = PayCommonParamsUtil.getInstance().getDeviceId(context);
        param.suuid = PayCommonParamsUtil.getInstance().getSUUID(context);
        // CHANNEL_CREDIT_CARD is passed as the last argument to the credit card feature together
        // with the converted parameters.
        DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(fragment, param.transform(), CHANNEL_CREDIT_CARD);
    }

    /**
     * Empty, because no polling is needed here: the verification result arrives through onReceive.
     */
    @Override
    public void poll(final FragmentActivity activity,int productid) {

    }

    @Override
    public void onReceive(final Context context, Intent intent, final ProjectName projectName, final int productid, int subproductid) {
        if (context == null) {
            return;
        }
        // id and type stay "" and -1 when productid matches neither channel, and the query still
        // runs. For example, productid 150 leads to fetchIdentity(150, subproductid, -1, "").
        String id = "";
        int type = -1;
        // For 127 the openid is read with type 1, and for 128 the authCode is read with type 2. A
        // result intent with no URI returns before the loading dialog shows.
        switch (productid) {
            case CHANNEL_WEIXIN:
                Intent wxResultIntent = intent.getParcelableExtra(KEY_INTENT);
                Uri uri = wxResultIntent.getData();
                if (uri != null) {
                    id = uri.getQueryParameter(KEY_OPENID);
                    type = 1;
                } else {
                    return;
                }
                break;
            case CHANNEL_ALIPAY:
                Intent aliPayResultIntent = intent.getParcelableExtra(KEY_INTENT);
                Uri alipayUri = aliPayResultIntent.getData();
                if (alipayUri != null) {
                    id = alipayUri.getQueryParameter(KEY_AUTH_CODE);
                    type = 2;
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        dialogView.showLoadingDialog(context.getString(R.string.one_payment_cashier_query));
        VerifyStore.setContext(context);
        // Copied into a final local so the anonymous callback can pass it to
        // ParamsCompleteCallback.
        final String finalId = id;
        VerifyStore.getInstance().fetchIdentity(productid, subproductid, type, id, new RpcService.Callback<IdentityModel>() {

            @Override
            public void onSuccess(IdentityModel identityModel) {
                handleIdentityResult(identityModel);
            }

            public void handleIdentityResult(IdentityModel identityModel) {
                dialogView.dismissLoadingDialog();
                if (identityModel != null && identityModel.errNo == 101) {
                    dialogView.closeDialogFragment();
                    PayCommonParamsUtil.getInstance().startLogin(context);
                } else if (identityModel != null && identityModel.errNo == 0) {
                    // When the identity exists, a ParamsCompleteCallback first gets productid and
                    // the id, then every callback gets plain onSuccess. After that the dialog
                    // closes and the event is tracked.
                    if (identityModel.idnetityExist == IDENTITIY_EXIST) {
                        if (completeCallback != null) {
                            if (completeCallback instanceof PayDialogFragment.ParamsCompleteCallback) {
                                ((PayDialogFragment.ParamsCompleteCallback) completeCallback).onSuccess(productid, finalId);
                            }
                            completeCallback.onSuccess();
                        }
                        dialogView.closeDialogFragment();
                        Map<String, Object> param = new HashMap<String, Object>();
                        // The tracked source is "no1" for ProjectName.YCAR and the other fixed
                        // value for every other project.
                        if (projectName == ProjectName.YCAR) {
                            param.put("source", "no1");
                        } else {
                            param.put("source", "didi");
                        }
                        OmegaSDK.trackEvent("tone_p_x_openpay_suc_ck", param);
                    } else if (identityModel.idnetityExist == IDENTITIY_NOT_EXIST) {
                        // When no identity exists, the dialog stays open, the button is re-enabled
                        // and onFail runs.
                        ToastHelper.showLongCompleteMessage(context, context.getString(R.string.one_payment_cashier_verify_fail));
                        dialogView.enableOpenButton();
                        if (completeCallback != null) {
                            completeCallback.onFail();
                        }
                    }
                } else {
                    // A null model or any errNo other than 0 and 101 is handled the same way as a
                    // missing identity.
                    ToastHelper.showLongCompleteMessage(context, context.getString(R.string.one_payment_cashier_verify_fail));
                    dialogView.enableOpenButton();
                    if (completeCallback != null) {
                        completeCallback.onFail();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure reports onNetError instead of onFail, so the caller can tell
                // a network problem from a failed verification.
                dialogView.dismissLoadingDialog();
                dialogView.enableOpenButton();
                ToastHelper.showShortCompleted(context, R.string.one_payment_net_work_fail);
                if (completeCallback != null) {
                    completeCallback.onNetError();
                }
            }
        });
    }

    @Override
    public int getWeChatChannel() {
        return CHANNEL_WEIXIN;
    }

    @Override
    public int getAlipayChannel() {
        return CHANNEL_ALIPAY;
    }

    @Override
    public int getCreditCardChannel() {
        return CHANNEL_CREDIT_CARD;
    }

    @Override
    public int getCashChannel() {
        // This presenter does have a cash channel id, unlike the sign presenter, which returns 0.
        return CHANNEL_CASH;
    }

    @Override
    public void registerCompleteCallback(PayDialogFragment.CompleteCallback callback) {
        completeCallback = callback;
    }

    /**
     * Left empty, because opening verification does not take a payment.
     */
    @Override
    public void pay(Activity activity, int channel, int productid, int subproductid) {
    }

}
