/*
 * Drives a payment screen through the payment model: it fetches payment info, recalculates with a
 * CalculationInfo, creates a pay order and queries the pay result. Each method sets a loading
 * state and calls the matching model method with an anonymous callback. On errno 0 the callback
 * dismisses the dialog and passes the returned data to the view. Other outcomes dismiss the dialog
 * and toast a message, with ConnectException and SocketTimeoutException mapped to a network
 * message. createPay branches on several errno values, and queryPay turns network failures into a
 * pay-fail dialog. The view and model set in the constructor are shared by all callbacks.
 */
package com.didi.sdk.payment.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.PayInfo;
import com.didi.sdk.payment.model.IPaymentModel;
import com.didi.sdk.payment.model.PaymentModel;
import com.didi.sdk.payment.net.entity.RpcCreatePay;
import com.didi.sdk.payment.net.entity.RpcPay;
import com.didi.sdk.payment.net.entity.RpcPayResult;
import com.didi.sdk.payment.net.entity.RpcPayment;
import com.didi.sdk.payment.view.IPaymentView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

@Deprecated
public class PaymentPresenter extends BasePresenter implements IPaymentPresenter {

    private IPaymentModel model = null;
    private IPaymentView view = null;

    public PaymentPresenter(Context context, IPaymentView view) {
        super(context, view);

        this.view = view;
        model = getModel(context, PaymentModel.class);
    }

    @Override
    public void getPaymentInfo(final DidiPayData.Param param) {

        // Loading starts with setContentInitializing rather than a progress dialog, yet both
        // success and errors still call dismissProgressDialog.
        view.setContentInitializing();

        model.getPaymentInfo(param, new ResultCallback() {

            @Override
            public void success(Object data) {
                RpcPayment payInfo= (RpcPayment) data;
                handleResult(payInfo);
            }

            public void handleResult(RpcPayment payment) {
                // Any non-zero errno shows the generic message rather than the server's errmsg,
                // and the screen is left on the empty view.
                if(payment.errno == 0) {
                    view.dismissProgressDialog();
                    view.updateView(payment.data);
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

            private void showError(String errmsg) {

                if(TextUtils.isEmpty(errmsg)) {
                    errmsg = view.getString(R.string.one_payment_error_message);
                }

                view.dismissProgressDialog();
                view.showEmptyView();
                view.showToast(errmsg);
            }
        });
    }

    @Override
    public void payCalculate(final DidiPayData.Param param, final CalculationInfo calc, final CalculationInfo.CalculationType type) {
        view.showProgressDialog(true);

        model.payCalculate(param, calc, new ResultCallback() {
            @Override
            public void success(Object data) {
                RpcPay payInfo = (RpcPay) data;
                handleResult(payInfo);
            }

            public void handleResult(RpcPay payInfo) {
                if(payInfo != null && payInfo.errno == 0 && payInfo.data != null) {
                    // The result is applied only when the returned calcVO equals the calc that was
                    // sent, as judged by CalculationInfo.equals. If calc A is sent and calcVO B
                    // comes back, the response is handled as an error: showError runs and
                    // onCalculationFailed gets the type.
                    if(payInfo.data.calcVO != null && payInfo.data.calcVO.equals(calc)) {
                        view.dismissProgressDialog();
                        view.updateView(payInfo.data);
                        return;
                    }
                }

                showError(view.getString(R.string.one_payment_error_message));
            }

            @Override
            public void failure(IOException e) {
                if(e != null && (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
                    showError(view.getString(R.string.one_payment_error_net));
                } else {
                    showError(view.getString(R.string.one_payment_error_message));
                }
            }

            private void showError(String errmsg) {

                if(TextUtils.isEmpty(errmsg)) {
                    errmsg = view.getString(R.string.one_payment_error_message);
                }

                view.dismissProgressDialog();
                // The type is captured as a final parameter of payCalculate, so the view learns
                // which calculation type failed.
                view.onCalculationFailed(type);
                view.showToast(errmsg);
            }
        });
    }


    @Override
    public void createPay(final DidiPayData.Param param, final PayInfo.Pay pay) {

        view.showProgressDialog(true);

        model.createPay(param, pay, new ResultCallback() {
            @Override
            public void success(Object data) {
                RpcCreatePay createPay= (RpcCreatePay) data;
                handleResult(createPay);
            }

            public void handleResult(RpcCreatePay createPay) {

                if(createPay != null) {
                    if(createPay.errno == 0) {
                        view.dismissProgressDialog();
                        view.startPay(createPay.data);
                    } else if(createPay.errno == 3001) {
                        view.queryPayResult();
                    } else if(createPay.errno == 3002) {
                        view.dismissProgressDialog();
                        // errno 3002 counts as a completed payment, and the server's errmsg is
                        // passed to paySuccess rather than shown as an error.
                        view.paySuccess(createPay.errmsg);
                    } else if(createPay.errno == 501) {
                        // 501 and 502 show local strings and ignore errmsg. 503, 3009, 3012, 6000
                        // and every other code show the server's errmsg, or the generic message
                        // when it is empty.
                        showError(view.getString(R.string.one_payment_error_company_pay));
                    } else if (createPay.errno == 502) {
                        showError(view.getString(R.string.one_payment_error_nopassword_pay));
                    } else if(createPay.errno == 503 || createPay.errno == 3009 || createPay.errno ==3012 || createPay.errno ==6000) {
                        showError(createPay.errmsg);
                    } else {
                        showError(createPay.errmsg);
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

            private void showError(String errmsg) {

                if(TextUtils.isEmpty(errmsg)) {
                    errmsg = view.getString(R.string.one_payment_error_message);
                }

                view.dismissProgressDialog();
                view.showToast(errmsg);
            }
        });

    }

    @Override
    public void queryPay(DidiPayData.Param param) {

        // The query dialog carries a waiting message rather than the default used by the other
        // requests.
        view.showProgressDialog(view.getString(R.string.one_payment_query_wait), false);

        model.queryPay(param, new ResultCallback() {

            @Override
            public void success(Object data) {
                RpcPayResult queryResult= (RpcPayResult)data;
                handleResult(queryResult);
            }

            public void handleResult(RpcPayResult queryResult) {

                // A non-zero errno only toasts the generic message and does not open the pay-fail
                // dialog, unlike a failed request.
                if(queryResult.errno == 0) {
                    view.dismissProgressDialog();
                    view.dispatchResult(queryResult.data);
                } else {
                    view.dismissProgressDialog();
                    view.showToast(view.getString(R.string.one_payment_error_message));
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

            // The message is not shown; a network failure always opens the pay-fail dialog.
            private void showError(String errmsg) {

                view.dismissProgressDialog();
                view.showPayFailDialog();
           }
        });
    }

}
