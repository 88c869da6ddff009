/*
 * Adds two render calls for the presenter: wallet data and a server tip message.
 */
package com.didi.sdk.payment.wallet.view;

import com.didi.sdk.fastframe.view.IView;
import com.didi.sdk.payment.wallet.entity.WalletInfo;

/**
 * 钱包View接口
 */
public interface IWalletView extends IView{

    void updateView(WalletInfo walletInfo);

    void updateTipView(String tipInfo);

}
