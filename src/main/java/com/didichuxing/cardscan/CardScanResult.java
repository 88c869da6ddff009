package com.didichuxing.cardscan;

import android.support.annotation.Keep;

/**
 * What a card scan read, handed to CardScanCallback.onScanResult.
 */
@Keep
public class CardScanResult {
    public int requestCode;
    public String cardNumber;
}
