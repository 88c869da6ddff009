package com.didi.payment.creditcard.open.feature;

public interface ICreditCardFeature {

    /** Opens the add-card page from an Activity, a Fragment or a Context, for a result under requestCode. */
    void startCreditCardActivity(Object host, DidiAddCardData.Param param, int requestCode);
}
