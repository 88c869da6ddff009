// Stand-in for the wallet's withhold (no-password pay) sign server under /web_wallet/passenger (billing): the sign
// list of the channels, sign, cancel, default channel, the card key and the sign-status poll, answered flat
// ({errno, errmsg, ...}, snake_case keys as the sign models read them); the one handler of these routes, also
// registered by PassengerPayHandlers. A sign request of a channel hands back the channel's sign page, which no
// channel app completes here: the poll answers "pending" until a test's own call to markSigned signs the channel.
// A card (channel 150) is the sign itself: it is sent sealed with the public key of the key query (a key pair kept
// here) and opened with its private key, a card that can't be opened is refused, it is polled at once; each card
// signed is kept with its own card index and shows its own last four digits (the sign list lists each, and so do the
// wallets and the cashier), and marks the user who sent it as verified (LocalServer's bills answer hasIdentity 1).
// The channel is signed while it keeps a card, and an unbind with a card's index takes that card alone. Any other
// signed channel can't be signed again (10608), and only a signed channel can be the default.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import adyen.com.adyencse.pojo.Card;

public final class SignHandlers {
    public static final String PATH = "/web_wallet/passenger/";
    /** sign_status values: 0 not signed, 1 signed with no-password pay on. */
    public static final int UNSIGNED = 0;
    public static final int SIGNED = 1;
    /** Poll sign_status values: 1 signed, 0 pending. */
    public static final int POLL_SIGNED = 1;
    public static final int POLL_PENDING = 0;
    /** The signed cards' indexes: this, a dash and the card's number in the order signed (the cards come sealed). */
    public static final String CARD_INDEX = "card-150";

    private static final int[] CHANNELS = {133, 134, 144, 150, 152};
    private static final String[] NAMES = {"WeChat Pay", "Alipay", "QQ Wallet", "Credit card", "PayPal"};
    private static final Map<Integer, Integer> status = new LinkedHashMap<>();
    private static final Set<Integer> requested = new HashSet<>();
    private static int defaultChannel;
    /** The card key pair, kept for the server's life (a client may keep the public key it was handed). */
    private static final KeyPair KEYS = newKeyPair();
    private static String lastCardInfo;
    /** The card sent last while it waits for its sign: its shown number; and the profile of the user who sent it. */
    private static String cardNo;
    private static JsonObject cardUser;
    /** The signed cards: each card's index and shown number ("**** " and its last four digits), in the order signed. */
    private static final Map<String, String> cards = new LinkedHashMap<>();
    private static int cardCount;

    private SignHandlers() {
    }

    public static synchronized void register() {
        status.clear();
        for (int channel : CHANNELS) {
            status.put(channel, UNSIGNED);
        }
        requested.clear();
        defaultChannel = 0;
        lastCardInfo = null;
        cardNo = null;
        cards.clear();
        cardCount = 0;
        LocalServer.addRawHandler(PATH + "withhold/v1/channel/key/query", new Raw() {
            JsonObject answer(Map<String, String> params) {
                JsonObject out = ok();
                out.addProperty("channel_id", 150);
                RSAPublicKey key = (RSAPublicKey) KEYS.getPublic();
                out.addProperty("key", key.getPublicExponent().toString(16).toUpperCase() + "|"
                        + key.getModulus().toString(16).toUpperCase());
                return out;
            }
        });
        LocalServer.addRawHandler(PATH + "withholdSignInfo", new Raw() {
            JsonObject answer(Map<String, String> params) {
                JsonArray list = new JsonArray();
                for (int i = 0; i < CHANNELS.length; i++) {
                    JsonObject info = new JsonObject();
                    info.addProperty("channel_id", CHANNELS[i]);
                    info.addProperty("channel_name", NAMES[i]);
                    info.addProperty("sign_status", status.get(CHANNELS[i]));
                    info.addProperty("default_flag", CHANNELS[i] == defaultChannel ? 1 : 0);
                    info.addProperty("button_title", CHANNELS[i] == defaultChannel ? "Default payment method" : "Set as default");
                    if (CHANNELS[i] == 150 && status.get(150) == SIGNED) {
                        for (Map.Entry<String, String> card : cards.entrySet()) {
                            JsonObject signed = info.deepCopy();
                            signed.addProperty("card_index", card.getKey());
                            signed.addProperty("card_no", card.getValue());
                            list.add(signed);
                        }
                    } else {
                        list.add(info);
                    }
                }
                JsonObject out = ok();
                out.add("sign_list", list);
                return out;
            }
        });
        LocalServer.addRawHandler(PATH + "withholdSign", new Raw() {
            JsonObject answer(Map<String, String> params) {
                int channel = channel(params);
                if (!status.containsKey(channel)) {
                    return error(10006, "This channel cannot be signed");
                }
                if (status.get(channel) == SIGNED && channel != 150) {
                    return error(10608, "Already signed");
                }
                JsonObject out = ok();
                if (channel == 150) {
                    String card = params.get("bankcard_info");
                    String number = open(card);
                    if (number == null) {
                        return error(10006, "The card data is not encrypted");
                    }
                    lastCardInfo = card;
                    cardNo = "**** " + number.substring(number.length() - 4);
                    cardUser = LocalServer.userOf(params.get("token"));
                } else {
                    out.addProperty("sign_url", LocalServer.getBaseUrl() + PATH + "signPage");
                    out.addProperty("sign_param", "channel_id=" + channel);
                    out.addProperty("sign_url_new", LocalServer.getBaseUrl() + PATH + "signPage?channel_id=" + channel);
                    out.addProperty("back_url", LocalServer.getBaseUrl() + PATH + "signBack");
                    out.addProperty("cancel_url", LocalServer.getBaseUrl() + PATH + "signCancel");
                }
                requested.add(channel);
                out.addProperty("polling_times", 5);
                out.addProperty("polling_frequency", 2);
                return out;
            }
        });
        LocalServer.addRawHandler(PATH + "withholdCancel", new Raw() {
            JsonObject answer(Map<String, String> params) {
                int channel = channel(params);
                if (!status.containsKey(channel) || status.get(channel) == UNSIGNED) {
                    JsonObject out = error(10601, "Not signed");
                    out.addProperty("hint_msg", "Not signed");
                    return out;
                }
                if (channel == 150 && params.get("card_index") != null) {
                    cards.remove(params.get("card_index"));
                } else if (channel == 150) {
                    cards.clear();
                }
                if (channel != 150 || cards.isEmpty()) {
                    status.put(channel, UNSIGNED);
                    if (defaultChannel == channel) {
                        defaultChannel = 0;
                    }
                }
                JsonObject out = ok();
                out.addProperty("hint_msg", "No-password pay closed");
                return out;
            }
        });
        LocalServer.addRawHandler(PATH + "setDefaultChannel", new Raw() {
            JsonObject answer(Map<String, String> params) {
                int channel = channel(params);
                if (!status.containsKey(channel)) {
                    return error(10006, "Unknown channel");
                }
                if (status.get(channel) != SIGNED) {
                    return error(10601, "Not signed");
                }
                defaultChannel = channel;
                JsonObject out = ok();
                out.addProperty("channel_id", channel);
                out.addProperty("sign_status", SIGNED);
                out.addProperty("default_flag", 1);
                out.addProperty("button_title", "Default payment method");
                out.addProperty("dialog_msg", "Set as the first way to pay");
                return out;
            }
        });
        LocalServer.addRawHandler(PATH + "withholdPollingQuery", new Raw() {
            JsonObject answer(Map<String, String> params) {
                Integer s = status.get(channel(params));
                // a card sent last waits for its own sign; once signed, the index is the last card's
                boolean signed = s != null && s == SIGNED && !(channel(params) == 150 && cardNo != null);
                JsonObject out = ok();
                out.addProperty("sign_status", signed ? POLL_SIGNED : POLL_PENDING);
                out.addProperty("hint_msg", signed ? "Signed" : "Waiting for the sign result");
                if (signed && channel(params) == 150) {
                    String last = null;
                    for (String index : cards.keySet()) {
                        last = index;
                    }
                    out.addProperty("card_index", last);
                }
                return out;
            }
        });
    }

    /** For a test's own call only: the channel's sign page was completed (for a card: the card sent last is kept). */
    public static synchronized void markSigned(int channel) {
        status.put(channel, SIGNED);
        if (channel == 150 && (cardNo != null || cards.isEmpty())) {
            cards.put(CARD_INDEX + "-" + (++cardCount), cardNo);
            cardNo = null;
        }
        if (channel == 150 && cardUser != null) {
            // the card's user has passed the identity check: the cart's bills know it (hasIdentity)
            cardUser.addProperty("hasIdentity", 1);
        }
    }

    /** Whether a sign of the channel was asked for. */
    public static synchronized boolean isSignRequested(int channel) {
        return requested.contains(channel);
    }

    public static synchronized int signStatus(int channel) {
        Integer s = status.get(channel);
        return s == null ? UNSIGNED : s;
    }

    public static synchronized int defaultChannel() {
        return defaultChannel;
    }

    /** The signed cards: each card's index and shown number ("**** " and its last four digits), in the order signed. */
    public static synchronized Map<String, String> cards() {
        return new LinkedHashMap<>(cards);
    }

    /** The sealed card data of the last card sign request. */
    public static synchronized String lastCardInfo() {
        return lastCardInfo;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The card number of card data sealed as Card.serialize seals it (the AES key under the RSA key, then the 12-byte
     * nonce and the AES-CCM ciphertext with its 8-byte tag), or null when it can't be opened.
     */
    private static String open(String sealed) {
        try {
            String[] parts = sealed.substring(Card.PREFIX.length()).split("\\$");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(parts[0]));
            byte[] body = Base64.getDecoder().decode(parts[1]);
            // CCM's counter blocks: the length field's size less one, the nonce, the block number from 1
            byte[] counter = new byte[16];
            counter[0] = 2;
            System.arraycopy(body, 0, counter, 1, 12);
            counter[15] = 1;
            Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(counter));
            byte[] json = aes.doFinal(body, 12, body.length - 12 - 8);
            String number = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject()
                    .get("number").getAsString();
            return sealed.startsWith(Card.PREFIX) && number.length() >= 4 ? number : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int channel(Map<String, String> params) {
        try {
            return Integer.parseInt(params.get("channel_id"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("errno", 0);
        out.addProperty("errmsg", "ok");
        return out;
    }

    private static JsonObject error(int errno, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("errno", errno);
        out.addProperty("errmsg", msg);
        return out;
    }

    /** Reads the parameters from the query string and from a form body. */
    private abstract static class Raw implements HttpHandler {
        abstract JsonObject answer(Map<String, String> params);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> params = new LinkedHashMap<>();
            PassengerPayHandlers.parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = PassengerPayHandlers.readAll(exchange.getRequestBody());
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                PassengerPayHandlers.parseForm(body, params);
            }
            JsonObject out;
            synchronized (SignHandlers.class) {
                out = answer(params);
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
