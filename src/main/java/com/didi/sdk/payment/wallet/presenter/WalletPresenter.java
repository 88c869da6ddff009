/*
 * Runs the wallet query through WalletModel and turns the reply into view calls: errno 0 renders
 * the data, errno 30023 shows the server message as a tip page, and anything else takes the
 * failure path. The showProgress flag both shows the dialog and decides whether failures are shown
 * at all; a silent refresh that fails only closes the dialog and leaves the screen as it was.
 */
package com.didi.sdk.payment.wallet.presenter;

import android.content.Context;

import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.wallet.model.IWalletModel;
import com.didi.sdk.payment.wallet.model.WalletModel;
import com.didi.sdk.payment.wallet.net.entity.RpcWallet;
import com.didi.sdk.payment.wallet.view.IWalletView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * 钱包页业务层
 */
public class WalletPresenter extends BasePresenter implements IWalletPresenter{

    private IWalletModel model;
    private IWalletView view;


    public WalletPresenter(Context context, IWalletView view) {
        super(context, view);

        IS_MOCK = false;

        // getModel is given WalletModel, whose constructor may switch the shared base address to
        // the test one.
        model = getModel(context, WalletModel.class);
        this.view = view;

    }

    @Override
    public void query(HashMap<String, Object> param, final boolean showProgress) {

        if (showProgress) {
            view.showProgressDialog(true);
        }

        model.query(param, new ResultCallback() {
            @Override
            public void success(Object result) {
                handleResult((RpcWallet) result);
            }

            private void handleResult(RpcWallet result) {
                if (result != null && result.errno == 0) {
                    view.dismissProgressDialog();
                    view.updateView(result.data);
                    view.showContentView();
                }
                else if(result != null && result.errno == 30023){
                    view.dismissProgressDialog();
                    view.updateTipView(result.errmsg);
                }
                else {
                    // Null results and other errno values are handled like a failure without an
                    // exception, so they get the generic message.
                    failure(null);
                }
            }

            @Override
            public void failure(IOException exception) {

                view.dismissProgressDialog();

                if (showProgress) {
                    // Only connection and timeout exceptions get the network message; null or
                    // other IO errors get the generic one.
                    if (exception != null && (exception instanceof ConnectException
                            || exception instanceof SocketTimeoutException)) {
                        view.showToastError(view.getString(R.string.one_payment_error_net));

                    } else {
                        view.showToastError(view.getString(R.string.one_payment_error_message));
                    }

                    view.showEmptyView();
                }
            }
        });
    }


}
