/*
 * Wallet home screen: after the base setup it sets its layout, binds views and attaches the
 * main-list adapter over the shared item list. It then loads the wallet list with the loading
 * dialog shown, and later reloads arrive through requestData from the base class.
 */
package com.didi.sdk.payment.newwallet.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.sdk.payment.R;
import com.didi.sdk.payment.newwallet.view.adapter.WalletMainListAdapter;

public class WalletMainListActivity extends WalletBaseListActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_activity_new_wallet_main);
        initView();
        setupList();
    }

    @Override
    protected void requestData(boolean needShowLoading) {
        mPresenter.queryWalletMainList(mParam, needShowLoading);
    }

    private void setupList(){
        mAdapter = new WalletMainListAdapter(mActivity, mList, mOnItemTitleClickListener, mOnItemContentClickListener);
        mListView.setAdapter(mAdapter);
        requestData(true);
    }
}
