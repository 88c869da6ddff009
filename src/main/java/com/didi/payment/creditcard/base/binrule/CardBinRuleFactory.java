package com.didi.payment.creditcard.base.binrule;

import android.content.Context;

import java.util.Locale;

/**
 * Picks the bin rule for the device's country: the Brazilian rule in Brazil, else the Chinese one.
 */
public class CardBinRuleFactory {

    public static ICardBinRule createCardBinRule(Context context, String toggleName) {
        Locale locale = context.getResources().getConfiguration().locale;
        if ("BR".equalsIgnoreCase(locale.getCountry())) {
            return new BrazilCardBinRule(context, toggleName);
        }
        return new ChinaCardBinRule(context, toggleName);
    }
}
