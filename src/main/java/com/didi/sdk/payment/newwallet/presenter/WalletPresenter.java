/*
 * Connects a wallet list view to a WalletModel. Each query method optionally shows a progress
 * dialog, sends the request, and routes the reply to one of three view states. errno 0 shows the
 * WalletInfo content, errno 30023 shows the server's message as a tip, and any other reply or any
 * IO failure goes through the same failure path. The three query methods repeat one flow and
 * differ only in the model call and reply type.
 */
package com.didi.sdk.payment.newwallet.presenter;

import android.content.Context;

import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.newwallet.model.IWalletModel;
import com.didi.sdk.payment.newwallet.model.RpcInsuranceListModel;
import com.didi.sdk.payment.newwallet.model.RpcVoucherListModel;
import com.didi.sdk.payment.newwallet.model.RpcWalletMainListModel;
import com.didi.sdk.payment.newwallet.model.WalletModel;
import com.didi.sdk.payment.newwallet.view.IWalletBaseListView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

public class WalletPresenter implements IWalletPresenter {

    private IWalletModel model;
    private IWalletBaseListView view;
    private Context context;

    /**
     * The model is created here, so every presenter owns its own service client, bound to the host
     * chosen at that moment.
     */
    public WalletPresenter(Context context, IWalletBaseListView view) {

        this.context = context;
        this.model = new WalletModel(context);
        this.view = view;
    }

    @Override
    public void queryWalletMainList(HashMap<String, Object> param, final boolean showProgress) {
        // A null map sends nothing and touches no view, so no dialog, toast or empty view appears.
        if (param != null) {
            if (showProgress)
                view.showProgressDialog(context.getString(R.string.one_payment_waiting_pay), true);
            model.queryWalletMainList(param,
                    new ResultCallback<RpcWalletMainListModel>() {
                        @Override
                        public void success(RpcWalletMainListModel rpcWalletMainListModel) {

                            // success only forwards the reply; the errno check in
                            // handleMainListResult lets bad replies share the failure handling.
                            handleMainListResult(rpcWalletMainListModel);
                        }

                        @Override
                        public void failure(IOException e) {

                            // The dialog is dismissed even when showProgress was false and none
                            // was shown here, so the view's dismiss must tolerate having nothing
                            // open.
                            view.dismissProgressDialog();
                            // With showProgress false, a failure leaves the current screen as it
                            // is: no toast and no empty view.
                            if (showProgress) {
                                // Only connection and timeout errors get the network message.
                                // Other IO errors, and the null passed for bad replies, get the
                                // generic one.
                                if (e != null && (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
                                    view.showToastError(context.getString(R.string.one_payment_error_net));
                                } else {
                                    view.showToastError(context.getString(R.string.one_payment_error_message));
                                }
                                view.showEmptyView();
                            }
                        }

                        private void handleMainListResult(RpcWalletMainListModel data) {

                            // A null reply, or any errno other than 0 and 30023 (for example 1),
                            // is treated like an IO failure by calling failure(null). When
                            // showProgress is set, that shows the generic error message and the
                            // empty view.
                            if (data != null && data.errno == 0) {
                                view.dismissProgressDialog();
                                // data.data can be null even when errno is 0; it is passed to the
                                // view without a check.
                                view.showContentView(data.data);
                            } else if (data != null && data.errno == 30023) {
                                // server-side tip: show its message instead of an error
                                view.dismissProgressDialog();
                                // The tip branch dismisses the dialog itself and shows no toast or
                                // empty view, whatever showProgress is.
                                view.showTipView(data.errmsg);
                            } else {
                                failure(null);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void queryVoucherList(HashMap<String, Object> param, final boolean showProgress) {
        // Same flow as queryWalletMainList, for voucher replies; when changing one method's error
        // handling, keep all three in step.
        if (param != null) {
            if (showProgress)
                view.showProgressDialog(context.getString(R.string.one_payment_waiting_pay), true);
            model.queryVoucherList(param,
                    new ResultCallback<RpcVoucherListModel>() {
                        @Override
                        public void success(RpcVoucherListModel rpcWalletMainListModel) {

                            handleVoucherListResult(rpcWalletMainListModel);
                        }

                        @Override
                        public void failure(IOException e) {

                            view.dismissProgressDialog();
                            if (showProgress) {
                                if (e != null && (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
                                    view.showToastError(context.getString(R.string.one_payment_error_net));
                                } else {
                                    view.showToastError(context.getString(R.string.one_payment_error_message));
                                }
                                view.showEmptyView();
                            }
                        }

                        private void handleVoucherListResult(RpcVoucherListModel data) {

                            if (data != null && data.errno == 0) {
                                view.dismissProgressDialog();
                                view.showContentView(data.data);
                            } else if (data != null && data.errno == 30023) {
                                // server-side tip: show its message instead of an error
                                view.dismissProgressDialog();
                                view.showTipView(data.errmsg);
                            } else {
                                // Routed into this callback's own failure method, so the voucher
                                // flow shows the same toast and empty view as the main list.
                                failure(null);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void queryInsuranceList(HashMap<String, Object> param, final boolean showProgress) {
        // Same flow as queryWalletMainList, for insurance replies.
        if (param != null) {

            if (showProgress)
                view.showProgressDialog(context.getString(R.string.one_payment_waiting_pay), true);
            model.queryInsuranceList(param,
                    new ResultCallback<RpcInsuranceListModel>() {
                        @Override
                        public void success(RpcInsuranceListModel rpcWalletMainListModel) {

                            handleInsuranceListResult(rpcWalletMainListModel);
                        }

                        @Override
                        public void failure(IOException e) {

                            view.dismissProgressDialog();
                            if (showProgress) {
                                if (e != null && (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
                                    view.showToastError(context.getString(R.string.one_payment_error_net));
                                } else {
                                    view.showToastError(context.getString(R.string.one_payment_error_message));
                                }
                                view.showEmptyView();
                            }
                        }

                        private void handleInsuranceListResult(RpcInsuranceListModel data) {

                            if (data != null && data.errno == 0) {
                                view.dismissProgressDialog();
                                view.showContentView(data.data);
                            } else if (data != null && data.errno == 30023) {
                                // server-side tip: show its message instead of an error
                                view.dismissProgressDialog();
                                view.showTipView(data.errmsg);
                            } else {
                                // Routed into this callback's own failure method, so the insurance
                                // flow shows the same toast and empty view as the main list.
                                failure(null);
                            }
                        }
                    }
            );
        }
    }
}
