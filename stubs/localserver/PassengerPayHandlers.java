// Stand-in for the wallet's passenger pay server (billing) under /web_wallet/passenger: the cashier's channel
// lists, bind links and identity checks (pay/getVerifyChannels, getSignChannels, requestChannelBindUrl,
// requestIdentityVerify) and the withhold (no-password) sign: withholdSign opens a sign that stays pending -
// withholdPollingQuery answers status 0 - and only a test's own call to markSigned completes it; a channel
// identity exists only when a test's own call registered it. Answers are flat JSON {errno, errmsg, ...} the way
// these clients read them. Hook: PassengerPayHandlers.register() after LocalServer.start().
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PassengerPayHandlers {

    public static final String PATH = "/web_wallet/passenger/";
    /** Sign status: 0 pending, 1 signed, 2 failed. */
    public static final int SIGN_PENDING = 0;
    public static final int SIGN_DONE = 1;
    public static final int ERROR_NO_SIGN = 1010;
    private static final int POLLING_TIMES = 3;
    private static final int POLLING_FREQUENCY = 1;
    /** WeChat, Alipay, credit card; 153 cash when asked for. */
    private static final int[] VERIFY_CHANNELS = {127, 128, 150};
    /** Withhold channels: WeChat, Alipay, credit card. */
    private static final int[] SIGN_CHANNELS = {133, 134, 150};

    private static final Map<Integer, Integer> signs = new HashMap<>();
    private static final Set<String> identities = new HashSet<>();

    private PassengerPayHandlers() {
    }

    private interface Answer {
        void answer(Map<String, String> p, JsonObject out);
    }

    public static synchronized void register() {
        signs.clear();
        identities.clear();
        add("pay/getVerifyChannels", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonArray channels = channels(VERIFY_CHANNELS);
                if ("1".equals(p.get("with_cash"))) {
                    channels.add(153);
                }
                out.add("channels", channels);
                out.addProperty("defaultChannel", VERIFY_CHANNELS[0]);
                out.addProperty("layerTitle", "Verify your identity");
                out.addProperty("layerMsg", "Choose a payment method to verify your identity");
                out.addProperty("btnMsg", "Verify");
            }
        });
        add("pay/getSignChannels", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                out.add("channels", channels(SIGN_CHANNELS));
                out.addProperty("defaultChannel", SIGN_CHANNELS[0]);
                out.addProperty("layerTitle", "Password-free payment");
                out.addProperty("layerMsg", "Choose a payment method to pay without a password");
                out.addProperty("btnMsg", "Open");
            }
        });
        add("pay/requestChannelBindUrl", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                out.addProperty("bind_url", LocalServer.getBaseUrl() + PATH + "bind?channel_id=" + p.get("channel_id"));
            }
        });
        add("pay/requestIdentityVerify", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                String id = p.get("open_id") != null ? p.get("open_id") : p.get("auth_code");
                out.addProperty("identity_exist", identities.contains(p.get("channel_id") + ":" + id) ? 1 : 0);
            }
        });
        add("withholdSign", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                int channel = parse(p.get("channel_id"));
                if (!signs.containsKey(channel) || signs.get(channel) != SIGN_DONE) {
                    signs.put(channel, SIGN_PENDING);
                }
                // a card sign carries its card; the other channels sign on their own page first
                if (p.get("bankcard_info") == null) {
                    String page = LocalServer.getBaseUrl() + PATH + "sign?channel_id=" + channel;
                    out.addProperty("signUrl", page);
                    out.addProperty("newSginUrl", page);
                    out.addProperty("signParam", "channel_id=" + channel + "&bind_type=" + p.get("bind_type"));
                    out.addProperty("backUrl", LocalServer.getBaseUrl() + PATH + "signBack");
                    out.addProperty("cancelUrl", LocalServer.getBaseUrl() + PATH + "signCancel");
                }
                out.addProperty("pollingTimes", POLLING_TIMES);
                out.addProperty("pollingFrequency", POLLING_FREQUENCY);
            }
        });
        add("withholdPollingQuery", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                Integer status = signs.get(parse(p.get("channel_id")));
                if (status == null) {
                    out.addProperty("errno", ERROR_NO_SIGN);
                    out.addProperty("errmsg", "No sign for this channel");
                    return;
                }
                out.addProperty("status", status);
                out.addProperty("hintMsg", status == SIGN_DONE ? "Password-free payment is on" : "Waiting for the sign to complete");
                out.addProperty("pollingTimes", POLLING_TIMES);
                out.addProperty("pollingFrequency", POLLING_FREQUENCY);
            }
        });
    }

    /** For a test's own call only: completes the channel's sign. */
    public static synchronized void markSigned(int channelId) {
        signs.put(channelId, SIGN_DONE);
    }

    /** Whether a sign of the channel was asked for. */
    public static synchronized boolean isSignRequested(int channelId) {
        return signs.containsKey(channelId);
    }

    /** For a test's own call only: the user has this identity (open id or auth code) on the channel. */
    public static synchronized void registerIdentity(int channelId, String id) {
        identities.add(channelId + ":" + id);
    }

    private static JsonArray channels(int[] ids) {
        JsonArray array = new JsonArray();
        for (int id : ids) {
            array.add(id);
        }
        return array;
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void add(String route, final Answer answer) {
        LocalServer.addRawHandler(PATH + route, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String body = readAll(exchange.getRequestBody());
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body, params);
                }
                JsonObject out = new JsonObject();
                out.addProperty("errno", 0);
                out.addProperty("errmsg", "ok");
                synchronized (PassengerPayHandlers.class) {
                    answer.answer(params, out);
                }
                byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(bytes);
                }
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
