/*
 * Runs the verify screen: it loads the payment channels, sends the chosen channel to a WeChat app
 * or mini-program launch, an Alipay bind-URL round trip, the credit-card screen or direct success,
 * and confirms identity with the server before it reports to VerifyCallback. setVerifyInfo must
 * run before requestChannelList, authVerify or requestIdentityVerify, because they all read
 * verifyParam. Every server reply is handled the same way: null or an unknown errNo shows an
 * error, errNo 101 closes the screen and starts login, and errNo 0 goes on. wxMiniAppResultReady
 * is the only state shared with callers, and they read it through hasWxMiniAppVerifyResult.
 */
package com.didi.payment.auth.feature.verify.presenter;

import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.contract.VerifyContract;
import com.didi.payment.auth.common.Constant;
import com.didi.payment.auth.feature.verify.omega.OmegaConstant;
import com.didi.payment.auth.feature.verify.omega.OmegaUtils;
import com.didi.payment.auth.open.DidiAuthFactory;
import com.didi.payment.auth.open.api.IVerifyApi;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.didi.payment.thirdpay.openapi.IAliPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class VerifyPresenter implements VerifyContract.Presenter {

    /**
     * Built once from the view's context and used for the channel-list, bind-URL and identity
     * requests.
     */
    private IVerifyApi verifyApi;

    private VerifyContract.View view;

    /**
     * Null until setVerifyInfo runs; every request path dereferences it.
     */
    private VerifyParam verifyParam;

    /**
     * Optional; each report is guarded by a null check, so without it the screen still updates but
     * the caller hears nothing.
     */
    private VerifyCallback verifyCallback;

    /**
     * Starts true; verifyByWxMiniApp sets it to false and its result callback sets it back to
     * true.
     */
    private boolean wxMiniAppResultReady = true;

    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
        verifyApi = DidiAuthFactory.createVerifyApi(view.getContext());
    }

    @Override
    public void setVerifyInfo(VerifyParam verifyParam, VerifyCallback callback) {
        this.verifyParam = verifyParam;
        this.verifyCallback = callback;
    }

    @Override
    public void requestChannelList(int selectedType, boolean tosAllAgreed) {
        // The dialog is dismissed on every callback path, both success and failure.
        view.showLoadingDialog(view.getContext().getString(R.string.pay_base_loading));

        // The project is sent as "didi", "soda" or null through toSourceName.
        verifyApi.requestChannelList(
                toSourceName(verifyParam.projectName),
                verifyParam.isSupportCash,
                verifyParam.estimatePrice,
                new RpcService.Callback<VerifyBean>() {
                    @Override
                    public void onSuccess(VerifyBean verifyBean) {
                        handleChannelList(verifyBean);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // A transport error gives a retry page, not a login or a close.
                        view.dismissLoadingDialog();
                        view.showRetryPage();
                    }

                    // Shows channels only when errNo is 0 and payMethods is non-empty. For
                    // example, errNo 0 with an empty list still gives the retry page, while errNo
                    // 101 closes the screen before it opens login.
                    public void handleChannelList(VerifyBean verifyBean) {
                        view.dismissLoadingDialog();
                        if (verifyBean == null) {
                            view.showRetryPage();
                        } else if (verifyBean.errNo == 101) {
                            // 101: login expired, send the user to log in again
                            view.close();
                            PayBaseParamUtil.startLogin(view.getContext());
                        } else if (verifyBean.errNo == 0 &&
                                verifyBean.payMethods != null && verifyBean.payMethods.size() != 0) {
                            view.hideRetryPage();
                            view.refreshUI(verifyBean);
                        } else {
                            view.showRetryPage();
                        }
                    }
                });
    }

    /**
     * Uses the same mapping as OmegaUtils.getSourceName: DIDI gives "didi", SODA gives "soda",
     * anything else gives null, and a null projectName throws.
     */
    private String toSourceName(ProjectName projectName) {
        String sourceName = null;
        switch (projectName) {
            case DIDI:
                sourceName = OmegaConstant.EventValue.DIDI;
                break;
            case SODA:
                sourceName = OmegaConstant.EventValue.SODA;
                break;
            default:
                break;
        }
        return sourceName;
    }

    @Override
    public void authVerify(int requestCode) {
        // 127: WeChat, 128: Alipay, 150: credit card, 153: succeeds directly
        switch (requestCode) {
            // WeChat has two flows: SODA projects use the mini program and report through a
            // callback, and all other projects open the WeChat app. Request codes outside the four
            // channels are ignored.
            case Constant.CHANNEL_WEIXIN:
                if (verifyParam.projectName == ProjectName.SODA) {
                    verifyByWxMiniApp();
                } else {
                    verifyByWxApp();
                }
                break;
            case Constant.CHANNEL_ALIPAY:
                verifyByAlipay();
                break;
            case Constant.CHANNEL_CREDIT_CARD:
                addCreditCard();
                break;
            case Constant.CHANNEL_CASH:
                notifySuccessAndClose();
                break;
            default:
                break;
        }
    }

    /**
     * The result callback is registered before verifyWithMiniApp so the result can reach it.
     * errCode 0 reports success with an empty openId and closes the screen; any other errCode is
     * passed to onFailure and leaves the screen open.
     */
    private void verifyByWxMiniApp() {
        wxMiniAppResultReady = false;
        IWXPayApi wxPayApi = ThirdPayFactory.createWXPayApi(view.getContext());
        wxPayApi.registerApp("YOUR_WX_MINI_APP_ID");

        if (!wxPayApi.isInstalled()) {
            PayChinaDialog.show(view.getFragment(), view.getContext().getString(R.string.auth_wechat_not_installed));
        } else {
            wxPayApi.addCallback(new IWXPayCallback() {
                @Override
                public void onResult(WXPayResult result) {
                    wxMiniAppResultReady = true;
                    if (result.errCode == 0) {
                        if (verifyCallback != null) {
                            verifyCallback.onSuccess(Constant.CHANNEL_WEIXIN, "");
                        }
                        view.close();
                    } else {
                        if (verifyCallback != null) {
                            verifyCallback.onFailure(Constant.CHANNEL_WEIXIN, result.errCode);
                        }
                    }
                }
            });

            // product_line and unifiedProductId both receive productLine; for example, token "t"
            // and productLine 7 give
            // "pages/wallet/checkPay?token=t&product_line=7&unifiedProductId=7".
            wxPayApi.verifyWithMiniApp("YOUR_WX_MINI_ORIGIN_ID",
                    0,
                    String.format("pages/wallet/checkPay?token=%s&product_line=%d&unifiedProductId=%d",
                            PayBaseParamUtil.getToken(view.getContext()),
                            verifyParam.productLine,
                            verifyParam.productLine));
        }
    }

    /**
     * Unlike the mini-program path, no result callback is registered here, so this method neither
     * reports to verifyCallback nor touches wxMiniAppResultReady.
     */
    private void verifyByWxApp() {
        IWXPayApi wxPayApi = ThirdPayFactory.createWXPayApi(view.getContext());
        wxPayApi.registerApp("YOUR_WX_APP_ID");

        if (!wxPayApi.isInstalled()) {
            PayChinaDialog.show(view.getFragment(), view.getContext().getString(R.string.auth_wechat_not_installed));
        } else {
            wxPayApi.verify("YOUR_WX_ORIGIN_ID", 0, "didi");
        }
    }

    /**
     * Fetches a bind URL from the server first and then hands it to Alipay; the install check runs
     * only after that round trip has succeeded.
     */
    private void verifyByAlipay() {
        view.showLoadingDialog(view.getContext().getString(R.string.auth_verify_jumping));

        verifyApi.requestChannelBindUrl(Constant.CHANNEL_ALIPAY, new RpcService.Callback<BindUrlBean>() {
            @Override
            public void onSuccess(BindUrlBean bindUrlBean) {
                handleBindUrl(bindUrlBean);
            }

            @Override
            public void onFailure(IOException e) {
                // Alipay failures only show a network error on the view; verifyCallback is not
                // told.
                view.dismissLoadingDialog();
                view.onNetworkError();
            }

            public void handleBindUrl(BindUrlBean bindUrlBean) {
                view.dismissLoadingDialog();
                if (bindUrlBean == null) {
                    view.onNetworkError();
                } else if (bindUrlBean.errNo == 101) {
                    view.close();
                    PayBaseParamUtil.startLogin(view.getContext());
                } else if (bindUrlBean.errNo == 0) {
                    IAliPayApi aliPayApi = ThirdPayFactory.createAliPayApi(view.getContext());
                    if (!aliPayApi.isInstalled()) {
                        PayChinaDialog.show(view.getFragment(), view.getContext().getString(R.string.auth_alipay_not_installed));
                    } else {
                        aliPayApi.verify(view.getContext(), bindUrlBean.bindUrl);
                    }
                } else {
                    view.onNetworkError();
                }
            }
        });
    }

    /**
     * productLine is turned into a string for the card screen, and CHANNEL_CREDIT_CARD is passed
     * as the request code so the result can be matched to this channel.
     */
    private void addCreditCard() {
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        param.productLine = "" + verifyParam.productLine;

        DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(view.getFragment(), param, Constant.CHANNEL_CREDIT_CARD);
    }

    /**
     * The cash channel succeeds at once, with an empty openId and no server check.
     */
    private void notifySuccessAndClose() {
        if (verifyCallback != null) {
            verifyCallback.onSuccess(Constant.CHANNEL_CASH, "");
        }
        view.close();
    }

    /**
     * Failure codes to verifyCallback: ERROR_CODE_NETWORK_ERROR (-3) for a transport error, ERROR_CODE_IDNETITY_NOT_EXIST (-4) when no identity exists, else
     * the server errNo. A null response or errNo 101 reports nothing to the callback.
     */
    @Override
    public void requestIdentityVerify(final int requestCode, int selectedType, final String openId) {
        view.showLoadingDialog(view.getContext().getString(R.string.auth_verify_querying));
        // selectedType and openId go to the server as they are, and on success the same openId is
        // given back to the callback.
        verifyApi.requestIdentityVerify(requestCode, verifyParam.productLine, selectedType, openId, new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(IdentityBean identityBean) {
                handleIdentity(identityBean);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissLoadingDialog();
                view.onNetworkError();
                if (verifyCallback != null) {
                    verifyCallback.onFailure(requestCode, Constant.ERROR_CODE_NETWORK_ERROR);
                }
            }

            public void handleIdentity(IdentityBean identityBean) {
                view.dismissLoadingDialog();
                if (identityBean == null) {
                    view.onNetworkError();
                } else if (identityBean.errNo == 101) {
                    view.close();
                    PayBaseParamUtil.startLogin(view.getContext());
                } else if (identityBean.errNo == 0) {
                    // Only idnetityExist == 1 counts as verified; any other value shows a toast
                    // and reports ERROR_CODE_IDNETITY_NOT_EXIST.
                    if (identityBean.idnetityExist == 1) {
                        // The one-argument event overload tags the event with source "didi", even
                        // for SODA projects.
                        OmegaUtils.event(OmegaConstant.EventId.TONE_P_X_OPENPAY_SUC_CK);

                        if (verifyCallback != null) {
                            verifyCallback.onSuccess(requestCode, openId);
                        }
                        // The screen is closed only on success, so the failure branches leave it
                        // open for another try.
                        view.close();
                    } else {
                        PayBaseToast.showInfo(view.getContext(), R.string.auth_verify_failed);
                        if (verifyCallback != null) {
                            verifyCallback.onFailure(requestCode, Constant.ERROR_CODE_IDNETITY_NOT_EXIST);
                        }
                        
                    }
                } else {
                    PayBaseToast.showInfo(view.getContext(), R.string.auth_verify_failed);
                    if (verifyCallback != null) {
                        verifyCallback.onFailure(requestCode, identityBean.errNo);
                    }
                }
            }
        });
    }

    @Override
    public void requestIdentityVerify(final int requestCode) {
        view.showLoadingDialog(view.getContext().getString(R.string.auth_verify_querying));
        // Same flow as the overload above, without selectedType or openId; success reports an
        // empty openId.
        verifyApi.requestIdentityVerify(requestCode, verifyParam.productLine, new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(IdentityBean identityBean) {
                handleIdentity(identityBean);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissLoadingDialog();
                view.onNetworkError();
                if (verifyCallback != null) {
                    verifyCallback.onFailure(requestCode, Constant.ERROR_CODE_NETWORK_ERROR);
                }
            }

            public void handleIdentity(IdentityBean identityBean) {
                view.dismissLoadingDialog();
                if (identityBean == null) {
                    view.onNetworkError();
                } else if (identityBean.errNo == 101) {
                    view.close();
                    PayBaseParamUtil.startLogin(view.getContext());
                } else if (identityBean.errNo == 0) {
                    // A value other than 1 counts as no identity, just as in the overload above.
                    if (identityBean.idnetityExist == 1) {
                        OmegaUtils.event(OmegaConstant.EventId.TONE_P_X_OPENPAY_SUC_CK);

                        if (verifyCallback != null) {
                            verifyCallback.onSuccess(requestCode, "");
                        }
                        view.close();
                    } else {
                        PayBaseToast.showInfo(view.getContext(), R.string.auth_verify_failed);
                        if (verifyCallback != null) {
                            verifyCallback.onFailure(requestCode, Constant.ERROR_CODE_IDNETITY_NOT_EXIST);
                        }

                    }
                } else {
                    PayBaseToast.showInfo(view.getContext(), R.string.auth_verify_failed);
                    if (verifyCallback != null) {
                        verifyCallback.onFailure(requestCode, identityBean.errNo);
                    }
                }
            }
        });
    }

    @Override
    public boolean hasWxMiniAppVerifyResult() {
        // False while a mini-program verification has been started and no result has come back
        // yet.
        return wxMiniAppResultReady;
    }
}
