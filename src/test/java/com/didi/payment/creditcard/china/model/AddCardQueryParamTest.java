/*
 * Checks how a new card's fields are sealed, using a fresh 2048-bit RSA key pair that the test
 * generates and publishes through a system property. Each test plays the server and opens the
 * output with the private key. The card info splits at '$' into an RSA-sealed AES key and an
 * AES-CCM body holding the card JSON. The risk info is AES-CBC with its IV in front, and its key
 * is sealed separately by getEncryptedAesKey. Clearing the property makes both sealing calls
 * return empty strings.
 */
package com.didi.payment.creditcard.china.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import adyen.com.adyencse.pojo.Card;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A new card's fields as the add-card page sends them: the card in the client-side encryption format under the
 * card key the server handed out, the risk info under a fresh AES key, and that key under the server's RSA key.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCardQueryParamTest {

    /**
     * Regenerated before every test, so no test depends on another test's key.
     */
    private KeyPair server;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        server = generator.generateKeyPair();
        // The public key goes out as Base64 of its X.509 encoding, with no line breaks.
        System.setProperty(EncryptKeyInfo.PUBLIC_KEY_PROPERTY,
                Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP));
    }

    @After
    public void tearDown() {
        // Cleared so that a later test never finds a stale key.
        System.clearProperty(EncryptKeyInfo.PUBLIC_KEY_PROPERTY);
    }

    /**
     * Reverses PKCS#1 v1.5 RSA sealing with the server's private key. A wrong key or bad padding
     * throws instead of returning bytes.
     */
    private byte[] rsaOpen(byte[] sealed) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, server.getPrivate());
        return cipher.doFinal(sealed);
    }

    /**
     * The expiry is written as "MM/YY"; the tests check how it is split and reordered.
     */
    private AddCardQueryParam param() {
        AddCardQueryParam param = new AddCardQueryParam();
        param.cardNo = "4111111111111111";
        param.cardCvv = "737";
        param.cardDate = "10/30";
        param.orderId = "o-7";
        return param;
    }

    @Test
    public void cardGoesInTheClientSideEncryptionFormatTheServerCanOpen() throws Exception {
        RSAPublicKey pub = (RSAPublicKey) server.getPublic();
        // The card key is passed as the hex public exponent, a bar, then the hex modulus. For
        // example, an exponent of 65537 prints as "10001".
        String sealed = param().getEncryptedCardInfoString(pub.getPublicExponent().toString(16) + "|" + pub.getModulus().toString(16));
        assertTrue(sealed.startsWith(Card.PREFIX));
        String[] parts = sealed.substring(Card.PREFIX.length()).split("\\$");
        byte[] aesKey = rsaOpen(Base64.decode(parts[0], Base64.DEFAULT));
        byte[] body = Base64.decode(parts[1], Base64.DEFAULT);
        CCMBlockCipher ccm = new CCMBlockCipher(new AESEngine());
        // The first 12 bytes of the body are the CCM nonce. A 64-bit MAC size means an 8-byte tag
        // ends the ciphertext.
        ccm.init(false, new AEADParameters(new KeyParameter(aesKey), 64, Arrays.copyOf(body, 12)));
        byte[] cipherText = Arrays.copyOfRange(body, 12, body.length);
        // On decryption, getOutputSize subtracts the tag, so the buffer fits the plain JSON.
        byte[] plain = new byte[ccm.getOutputSize(cipherText.length)];
        int n = ccm.processBytes(cipherText, 0, cipherText.length, plain, 0);
        // doFinal checks the tag and throws if the key, nonce or bytes do not match, so reaching
        // the JSON proves the sealing is intact.
        ccm.doFinal(plain, n);
        JSONObject card = new JSONObject(new String(plain, StandardCharsets.UTF_8));
        assertEquals("4111111111111111", card.getString("number"));
        // "10/30" splits into the month "10" and a four-digit year, so 30 becomes "2030".
        assertEquals("10", card.getString("expiryMonth"));
        assertEquals("2030", card.getString("expiryYear"));
        assertEquals("737", card.getString("cvc"));
    }

    @Test
    public void riskInfoOpensWithTheKeySealedForTheServer() throws Exception {
        AddCardQueryParam param = param();
        // The AES key travels as text: its UTF-8 bytes are RSA-sealed. The opened bytes are
        // therefore read back as a string and re-encoded for the cipher.
        String aesKey = new String(rsaOpen(Base64.decode(param.getEncryptedAesKey(), Base64.DEFAULT)), StandardCharsets.UTF_8);
        // The first 16 bytes of the risk blob are the CBC IV; the rest is the padded ciphertext.
        byte[] risk = Base64.decode(param.getEncryptedRiskInfoString(RuntimeEnvironment.getApplication()), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOf(risk, 16)));
        JSONObject info = new JSONObject(new String(cipher.doFinal(Arrays.copyOfRange(risk, 16, risk.length)), StandardCharsets.UTF_8));
        // The expiry is reordered as year then month, so "10/30" becomes "203010".
        assertEquals("203010", info.getString("valid_date"));
        // Only the first six and last four digits of "4111111111111111" go into the risk info.
        assertEquals("411111", info.getString("card_no_prefix"));
        assertEquals("1111", info.getString("card_no_suffix"));
        assertEquals("5", info.getString("bind_type"));
        assertEquals("o-7", info.getString("order_id"));
    }

    @Test
    public void withoutTheServersKeyNothingIsSealed() {
        // Cleared again here so the no-key branch runs regardless of setUp.
        System.clearProperty(EncryptKeyInfo.PUBLIC_KEY_PROPERTY);
        assertEquals("", param().getEncryptedAesKey());
        // Even a card key that cannot be parsed gives an empty string rather than an exception.
        assertEquals("", param().getEncryptedCardInfoString("not-a-key"));
    }
}
