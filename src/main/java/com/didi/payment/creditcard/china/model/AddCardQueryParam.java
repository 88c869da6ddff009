/*
 * Holds the card details entered on the add-card screen and turns them into the encrypted payloads
 * of a sign request. The constructor creates one EncryptKeyInfo and takes its AES key and RSA
 * public key from it. getEncryptedAesKey wraps that AES key with RSA, and
 * getEncryptedRiskInfoString encrypts the risk data with the same AES key, so both values from one
 * instance belong together. Card data goes through the Adyen Card serializer instead, using a
 * public key the caller passes in.
 */
package com.didi.payment.creditcard.china.model;

import adyen.com.adyencse.pojo.Card;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.china.utils.CreditCardFormatter;

import java.util.Date;

public class AddCardQueryParam {
    private EncryptKeyInfo keyInfo;
    private String aesKey;
    private String rsaPublicKey;

    public String cardNo;
    public String cardCvv;
    public String cardDate;
    /**
     * Default holder name, used for both the Card and the RiskInfo unless it is overwritten.
     */
    public String cardName = "cardholder";
    public String stayTime;
    public String ocrCardNo;
    public int cardOrg;
    public int cardType;
    public boolean isOcrUsed;
    public int bindType;
    public boolean isSignAfterOrder;
    public String orderId;
    public String productLine;


    public AddCardQueryParam() {
        keyInfo = new EncryptKeyInfo();
        aesKey = keyInfo.getAESKey();
        rsaPublicKey = keyInfo.getRSAPublicKey();
    }

    public String getEncryptedAesKey() {
        return keyInfo.encryptWithRSA(aesKey, rsaPublicKey);
    }

    public String getEncryptedCardInfoString(String pubKey) {
        String year = toExpiryYear(cardDate);
        String month = toExpiryMonth(cardDate);

        Card card = new Card();
        card.setCvc(cardCvv);
        card.setExpiryMonth(month);
        card.setExpiryYear(year);
        card.setGenerationTime(new Date());
        card.setNumber(cardNo);
        card.setCardHolderName(cardName);

        String encryptStr = "";
        // A serialization failure is printed and yields an empty string rather than an exception.
        try {
            encryptStr = card.serialize(pubKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    public String getEncryptedRiskInfoString(Context context) {
        RiskInfo infoStr = new RiskInfo();
        infoStr.setBankCardNo(cardNo);
        infoStr.setCardNoPrefixSuffix(cardNo);
        infoStr.setBankAccountName(cardName);

        String year = toExpiryYear(cardDate);
        String month = toExpiryMonth(cardDate);

        // Year comes before month, so "MM/YY" becomes "20YYMM"; a malformed date gives an empty
        // string.
        infoStr.setValidDate(year + month);
        infoStr.setCvv2(cardCvv);
        infoStr.setStayTime("" + stayTime);
        infoStr.setBaseRiskParam(context);
        infoStr.setBankCardType("" + cardType);
        infoStr.setIsOcr(isOcrUsed);
        infoStr.setOcrContent(ocrCardNo);

        // A zero or negative bindType falls back to "5", the same default as AddCardActivityParam.
        if (bindType > 0) {
            infoStr.setBindType(bindType + "");
        } else {
            infoStr.setBindType("5");
        }

        if (!TextUtils.isEmpty(orderId)) {
            infoStr.setOrderId(orderId);
        }

        if (!TextUtils.isEmpty(productLine)) {
            infoStr.setProductLine(productLine);
        }

        // Only a true value is written, so otherwise RiskInfo keeps its own default.
        if (isSignAfterOrder){
            infoStr.setSignAfterOrder(isSignAfterOrder);
        }

        return infoStr.encryptWithAES(aesKey);
    }

    private String toExpiryYear(String cardDate) {
        cardDate = normalizeCardDate(cardDate);
        String year = "";
        if (cardDate.length() == 4) {
            year = "20" + cardDate.substring(2, 4);
        }
        return year;
    }

    private String toExpiryMonth(String cardDate) {
        cardDate = normalizeCardDate(cardDate);
        String month = "";
        // After symbol removal the date must be exactly four characters; the first two are the
        // month and the last two the year that toExpiryYear uses.
        if (cardDate.length() == 4) {
            month = cardDate.substring(0, 2);
        }
        return month;
    }

    private String normalizeCardDate(String cardDate) {
        String result = "";
        if (!TextUtils.isEmpty(cardDate)) {
            result = CreditCardFormatter.removeSymbols(cardDate);
        }
        return result;
    }
}
