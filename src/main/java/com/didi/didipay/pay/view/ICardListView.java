/*
 * Contract for a card-list screen: refresh it from pay info, register its callback and report
 * whether a card is available.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.DidipayCardlistViewCallback;
import com.didi.didipay.pay.model.DidipayGetPayInfo;

public interface ICardListView extends IPayBaseView {

    void update(DidipayGetPayInfo payInfo);

    void addListener(DidipayCardlistViewCallback callback);


    boolean isCardAvaliable();

}
