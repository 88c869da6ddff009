/*
 * Loads coupon lists from the payment model and pushes each outcome into a coupon list view.
 * refreshCoupons replaces the list and drives a progress dialog, the empty view and the refresh
 * state; loadCoupons appends a further batch and signals when loading is done. Both hand an
 * anonymous callback to model.getCoupons, treat a server errno of 0 as success and show other
 * outcomes as a toast. ConnectException and SocketTimeoutException get a network-specific message.
 * The view and model set in the constructor are shared by every callback.
 */
package com.didi.sdk.payment.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.entity.CouponInfo;
import com.didi.sdk.payment.model.IPaymentModel;
import com.didi.sdk.payment.model.PaymentModel;
import com.didi.sdk.payment.net.entity.RpcCoupons;
import com.didi.sdk.payment.view.select.ICouponListView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

@Deprecated
public class CouponPresenter extends BasePresenter implements ICouponPresenter {

    private IPaymentModel model = null;
    private ICouponListView view = null;

    public CouponPresenter(Context context, ICouponListView view) {
        super(context, view);

        this.view = view;
        // The model is looked up by class through the base presenter; both request methods call
        // it, so it must be set here before either runs.
        model = getModel(context, PaymentModel.class);
    }

    @Override
    public void refreshCoupons(DidiPayData.Param param, String token) {

        // The dialog is shown only when the content view is not already on screen, so a refresh
        // over visible content is not covered by a dialog; showError repeats this check when
        // dismissing.
        if(!view.inContentView()) {
            view.showProgressDialog(true);
        }

        model.getCoupons(param, token, new ResultCallback() {
            @Override
            public void success(Object data) {
                handleResult((RpcCoupons) data);
            }

            public void handleResult(RpcCoupons cpList) {
                if(cpList != null) {
                    if(cpList.errno == 0) {
                        ArrayList<CouponInfo> couponList = cpList.data;
                        // A null or empty list leaves the current list in place, while the view
                        // still switches to content and ends the refresh.
                        if(!CollectionUtil.isEmpty(couponList)) {
                            view.setCouponList(couponList);
                        }

                        view.dismissProgressDialog();
                        view.showContentView();
                        view.refreshComplete();


                    } else {
                        // A non-zero errno shows the server's message, and showError falls back to
                        // the generic message when it is empty.
                        showError(cpList.errmsg);
                    }
                } else {
                    showError(view.getString(R.string.one_payment_error_message));
                }

            }

            @Override
            public void failure(IOException e) {
                // Only these two exception types count as network errors; a null or any other
                // IOException gets the generic message.
                if(e != null && (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
                    showError(view.getString(R.string.one_payment_error_net));
                } else {
                    showError(view.getString(R.string.one_payment_error_message));
                }

            }

            // Ends the refresh and switches to the empty view even if a list was shown before,
            // then toasts the message.
            private void showError(String errmsg) {

                if(TextUtils.isEmpty(errmsg)) {
                    errmsg = view.getString(R.string.one_payment_error_message);
                }


                view.refreshComplete();

                if(!view.inContentView()) {
                    view.dismissProgressDialog();
                }

                view.showEmptyView();
                view.showToast(errmsg);
            }
        });
    }

    @Override
    public void loadCoupons(DidiPayData.Param param, String token) {

        model.getCoupons(param, token, new ResultCallback() {
            @Override
            public void success(Object data) {
                handleResult((RpcCoupons) data);
            }

            public void handleResult(RpcCoupons cpList) {
                if(cpList != null) {
                    if(cpList.errno == 0) {
                        ArrayList<CouponInfo> newCouponList = cpList.data;
                        if(!CollectionUtil.isEmpty(newCouponList)) {
                            view.addCouponList(newCouponList);
                        }

                        // A batch below 10 items ends loading: 7 new coupons call loadComplete,
                        // while exactly 10 leave loading open for another call. Error paths skip
                        // this check.
                        if(CollectionUtil.size(newCouponList) < 10) {
                            view.loadComplete();
                        }

                    } else {
                        showError(cpList.errmsg);
                    }
                } else {
                    showError(view.getString(R.string.one_payment_error_message));
                }

            }

            @Override
            public void failure(IOException e) {
                if(e != null && (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
                    showError(view.getString(R.string.one_payment_error_net));
                } else {
                    showError(view.getString(R.string.one_payment_error_message));
                }

            }

            // Load errors only toast, so the list already shown and the loading state stay as they
            // are.
            private void showError(String errmsg) {

                if(TextUtils.isEmpty(errmsg)) {
                    errmsg = view.getString(R.string.one_payment_error_message);
                }

                view.showToast(errmsg);
            }
        });
    }


}
