// Stand-in for Adyen client-side encryption (Android 1.x), which no registry serves: a card's fields sealed for the
// payment server in the CSE format "adyenan0_1_1$" + Base64(RSA/PKCS1(aesKey)) + "$" + Base64(nonce + AES-CCM(json)),
// with a fresh 256-bit AES key, a 12-byte nonce and an 8-byte tag; the public key is "exponentHex|modulusHex".
package adyen.com.adyencse.pojo;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import android.util.Base64;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Card {
    public static final String PREFIX = "adyenan0_1_1$";
    private static final int NONCE_LENGTH = 12;
    private static final int TAG_LENGTH = 8;

    private String number;
    private String expiryMonth;
    private String expiryYear;
    private String cardHolderName;
    private String cvc;
    private Date generationTime;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setGenerationTime(Date generationTime) {
        this.generationTime = generationTime;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("number", number);
            json.put("expiryMonth", expiryMonth);
            json.put("expiryYear", expiryYear);
            json.put("holderName", cardHolderName);
            json.put("cvc", cvc);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            json.put("generationtime", format.format(generationTime == null ? new Date() : generationTime));
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public String serialize(String publicKey) throws EncrypterException {
        try {
            String[] parts = publicKey.split("\\|");
            PublicKey rsa = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16)));
            SecureRandom random = new SecureRandom();
            byte[] aesKey = new byte[32];
            random.nextBytes(aesKey);
            byte[] nonce = new byte[NONCE_LENGTH];
            random.nextBytes(nonce);
            byte[] sealed = ccm(aesKey, nonce, toString().getBytes(StandardCharsets.UTF_8));
            byte[] body = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, body, 0, nonce.length);
            System.arraycopy(sealed, 0, body, nonce.length, sealed.length);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsa);
            return PREFIX + Base64.encodeToString(cipher.doFinal(aesKey), Base64.NO_WRAP) + "$"
                    + Base64.encodeToString(body, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new EncrypterException("Could not encrypt the card", e);
        }
    }

    /** AES-CCM (RFC 3610) sealing without associated data: ciphertext followed by the tag. */
    static byte[] ccm(byte[] key, byte[] nonce, byte[] plain) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        int lengthBytes = 15 - nonce.length;
        byte[] block = new byte[16];
        block[0] = (byte) ((((TAG_LENGTH - 2) / 2) << 3) | (lengthBytes - 1));
        System.arraycopy(nonce, 0, block, 1, nonce.length);
        for (int i = 0; i < lengthBytes; i++) {
            block[15 - i] = (byte) (plain.length >>> (8 * i));
        }
        byte[] mac = aes.doFinal(block);
        for (int off = 0; off < plain.length; off += 16) {
            for (int i = 0; i < 16 && off + i < plain.length; i++) {
                mac[i] ^= plain[off + i];
            }
            mac = aes.doFinal(mac);
        }
        byte[] out = new byte[plain.length + TAG_LENGTH];
        byte[] counter = new byte[16];
        counter[0] = (byte) (lengthBytes - 1);
        System.arraycopy(nonce, 0, counter, 1, nonce.length);
        byte[] s0 = aes.doFinal(counter);
        for (int off = 0, n = 1; off < plain.length; off += 16, n++) {
            for (int i = 0; i < lengthBytes; i++) {
                counter[15 - i] = (byte) (n >>> (8 * i));
            }
            byte[] stream = aes.doFinal(counter);
            for (int i = 0; i < 16 && off + i < plain.length; i++) {
                out[off + i] = (byte) (plain[off + i] ^ stream[i]);
            }
        }
        for (int i = 0; i < TAG_LENGTH; i++) {
            out[plain.length + i] = (byte) (mac[i] ^ s0[i]);
        }
        return out;
    }
}
