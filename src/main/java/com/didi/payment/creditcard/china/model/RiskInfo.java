/*
 * Collects card, input and device fields into one JSON object through setters, each writing a
 * single key; a repeated setter replaces the earlier value. encryptWithAES reads the object as it
 * stands when called, so every setter must run before it.
 */
package com.didi.payment.creditcard.china.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the payment server's risk check gets with a new card: the card as typed, how it was typed and the device,
 * sent as JSON sealed with the AES key (AES/CBC/PKCS5, Base64 of the IV followed by the cipher text).
 */
public class RiskInfo {
    /**
     * Holds every field set so far; encryptWithAES serialises it whole.
     */
    private final JSONObject info = new JSONObject();

    /**
     * JSONObject.put throws only for a null key or a non-finite number, so failures are swallowed;
     * a null value removes the key instead of storing it.
     */
    private void put(String key, Object value) {
        try {
            info.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public void setBankCardNo(String cardNo) {
        put("bank_card_no", cardNo);
    }

    /** The first six and last four digits. */
    public void setCardNoPrefixSuffix(String cardNo) {
        // Numbers under ten characters set neither key; for example "1234567890123" gives prefix
        // "123456" and suffix "0123".
        if (cardNo != null && cardNo.length() >= 10) {
            put("card_no_prefix", cardNo.substring(0, 6));
            put("card_no_suffix", cardNo.substring(cardNo.length() - 4));
        }
    }

    public void setBankAccountName(String name) {
        put("bank_account_name", name);
    }

    public void setValidDate(String validDate) {
        put("valid_date", validDate);
    }

    public void setCvv2(String cvv2) {
        put("cvv2", cvv2);
    }

    public void setStayTime(String stayTime) {
        put("stay_time", stayTime);
    }

    public void setBankCardType(String type) {
        put("bank_card_type", type);
    }

    public void setIsOcr(boolean isOcr) {
        // Booleans are sent as 1 or 0, as is sign_after_order.
        put("is_ocr", isOcr ? 1 : 0);
    }

    public void setOcrContent(String content) {
        put("ocr_content", content);
    }

    public void setBindType(String bindType) {
        put("bind_type", bindType);
    }

    public void setOrderId(String orderId) {
        put("order_id", orderId);
    }

    public void setProductLine(String productLine) {
        put("product_line", productLine);
    }

    public void setSignAfterOrder(boolean signAfterOrder) {
        put("sign_after_order", signAfterOrder ? 1 : 0);
    }

    public void setBaseRiskParam(Context context) {
        put("model", Build.MODEL);
        put("os_version", Build.VERSION.RELEASE);
        put("app_package", context.getPackageName());
        // ANDROID_ID can be null, in which case put leaves device_id out.
        put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String encryptWithAES(String aesKey) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call, so two calls on the same info give different output.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key string's UTF-8 bytes are the key: the 16 characters from EncryptKeyInfo give
            // 128 bits; lengths other than 16, 24 or 32 bytes fail here.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(info.toString().getBytes(StandardCharsets.UTF_8));
            // IV first, 16 bytes, then the cipher text, so the reader splits at byte 16.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null or wrong-length key, yields "" instead of an
            // exception.
            return "";
        }
    }
}
