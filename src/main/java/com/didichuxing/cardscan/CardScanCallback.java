/*
 * Empty-default callback for a card scan result and three back-button events; @Keep stops code
 * shrinking from removing it.
 */
package com.didichuxing.cardscan;

import android.support.annotation.Keep;

import com.didi.hotpatch.Hack;

@Keep
public class CardScanCallback {
    public CardScanCallback() {
        // Never runs, since Boolean.FALSE unboxes to false, yet still references Hack.
        if (Boolean.FALSE) try {
            System.out.println(Hack.class);
        } catch (Throwable ignore) {
        }

    }

    public void onScanResult(CardScanResult scanResult) {}

    public void onBottomBackBtnClick() {}

    public void onLeftTopBackBtnClick() {}

    public void onKeyBackBtnClick() {}
}
