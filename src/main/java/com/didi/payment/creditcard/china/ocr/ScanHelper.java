package com.didi.payment.creditcard.china.ocr;

import android.app.Activity;
import android.content.Context;

import com.didichuxing.cardscan.CardScanCallback;
import com.didichuxing.cardscan.CardScanResult;

/**
 * Starts the card scanner. This build carries no camera OCR engine, so every scan ends as one that read
 * no number: the callback gets a result for the request with an empty card number.
 */
public class ScanHelper {

    /**
     * No OCR engine here, so scanning is never offered.
     */
    public static boolean isSupport(Context context) {
        return false;
    }

    public static void scan(Activity activity, int requestCode, CardScanCallback callback) {
        if (callback == null) {
            return;
        }
        CardScanResult result = new CardScanResult();
        result.requestCode = requestCode;
        result.cardNumber = "";
        callback.onScanResult(result);
    }
}
