package com.didi.payment.creditcard.base.binrule;

/**
 * Reads a card's organisation and type from its number's leading digits. 0 means unknown.
 */
public interface ICardBinRule {

    int getCardOrg(String cardNo);

    int getCardType(String cardNo);

    boolean isValid(String cardNo);
}
