package com.didichuxing.cardscan;

import android.support.annotation.Keep;

/**
 * What a card scan gives its callback: the card number read (empty when none) and the request code the scan was
 * started with.
 */
@Keep
public class CardScanResult {
    public String cardNumber;
    public int requestCode;
}
