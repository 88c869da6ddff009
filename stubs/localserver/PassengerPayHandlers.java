// Stand-in for the wallet's passenger pay server (billing) under /web_wallet/passenger: the cashier's channel
// lists, bind links and identity checks (pay/getVerifyChannels, getSignChannels, requestChannelList,
// requestChannelBindUrl, requestIdentityVerify); a channel identity exists only when a test's own call registered it, and
// a verify that finds it marks the token's user as verified (LocalServer's bills answer hasIdentity 1). Answers are flat
// JSON {errno, errmsg, ...} the way these clients read them. The old pay page's calls (pay/getPaymentInfo,
// payCalculate, createPay, queryPay, getCoupons; {errno, errmsg, data}) work on an order a test opens (openOrder:
// its amount, the user's balance and coupons); the figures follow the choices (coupon first, then balance, the
// rest through the channel), a payment is created but stays unpaid - queryPay answers 0 - and only a test's own
// call to markOrderPaid sets it paid. The withhold (no-password) sign routes on the same path are SignHandlers',
// registered with these, and so are the international wallet's entries (GlobalWalletHandlers).
// The wallet's entries (/web_wallet/external/wallet/all_entries/query): balance, coupons and cards from this state.
// Recharge (prepay/fetchPayChannelsNew, getPayDataNew, queryPayResult): a recharge order is made with the
// channel's parameters and stays processing (status 0) until a test's own call to markRechargePaid.
// Hook: PassengerPayHandlers.register() after LocalServer.start().
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
    private static final int POLLING_TIMES = 3;
    private static final int POLLING_FREQUENCY = 1;
    /** WeChat, Alipay, credit card; 153 cash when asked for. */
    private static final int[] VERIFY_CHANNELS = {127, 128, 150};
    /** Withhold channels: WeChat, Alipay, credit card. */
    private static final int[] SIGN_CHANNELS = {133, 134, 150};

    /** The old pay page's channels: WeChat, Alipay. */
    private static final int[] PAY_CHANNELS = {127, 128};
    private static final String[] PAY_CHANNEL_NAMES = {"WeChat Pay", "Alipay"};
    public static final int ERROR_NO_ORDER = 1020;
    /** createPay when nothing is left to pay by a channel: the result is to be queried. */
    public static final int QUERY_RESULT = 3001;


    private static long walletBalance;
    private static final Map<String, JsonObject> orders = new HashMap<>();
    private static final Map<String, Boolean> recharges = new LinkedHashMap<>();
    private static final Set<String> identities = new HashSet<>();

    private PassengerPayHandlers() {
    }

    private interface Answer {
        void answer(Map<String, String> p, JsonObject out);
    }

    public static synchronized void register() {
        SignHandlers.register();
        GlobalWalletHandlers.register();
        identities.clear();
        orders.clear();
        recharges.clear();
        walletBalance = 0;
        route("/web_wallet/external/wallet/all_entries/query", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                int coupons = 0;
                for (JsonObject order : orders.values()) {
                    coupons += order.getAsJsonArray("coupons").size();
                }
                JsonArray group = new JsonArray();
                group.add(entry(1, "Balance", yuan(walletBalance)));
                group.add(entry(2, "Coupons", String.valueOf(coupons)));
                group.add(entry(3, "Bank cards", String.valueOf(SignHandlers.cards().size())));
                JsonArray all = new JsonArray();
                all.add(group);
                JsonObject data = new JsonObject();
                data.addProperty("title", "Wallet");
                data.add("allEntries", all);
                out.add("data", data);
            }
        });
        add("prepay/fetchPayChannelsNew", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                out.addProperty("title", "Top up");
                out.addProperty("activityDoc", "Top up your balance");
                out.addProperty("agreeText", "I agree to the");
                out.addProperty("contractText", "recharge terms");
                out.addProperty("contractLink", LocalServer.getBaseUrl() + PATH + "prepay/terms");
                out.addProperty("payBtnText", "Pay");
                JsonArray channels = new JsonArray();
                for (int i = 0; i < PAY_CHANNELS.length; i++) {
                    JsonObject ch = new JsonObject();
                    ch.addProperty("channelID", PAY_CHANNELS[i]);
                    ch.addProperty("channelName", PAY_CHANNEL_NAMES[i]);
                    ch.addProperty("selectStatus", i == 0);
                    channels.add(ch);
                }
                out.add("payChannels", channels);
            }
        });
        add("prepay/getPayDataNew", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonObject params = json(p.get("params"));
                long amount = params.has("amount") ? params.get("amount").getAsLong() : 0;
                if (amount <= 0) {
                    out.addProperty("errno", LocalServer.ERROR_BAD_REQUEST);
                    out.addProperty("errmsg", "The amount must be more than 0");
                    return;
                }
                String orderId = "r" + (recharges.size() + 1);
                recharges.put(orderId, false);
                JsonObject info = new JsonObject();
                info.addProperty("appid", "");
                if (params.has("channelId") && params.get("channelId").getAsInt() == 128) {
                    info.addProperty("payString", "out_trade_no=" + orderId + "&total_fee=" + yuan(amount));
                } else {
                    info.addProperty("partnerid", "local");
                    info.addProperty("prepayid", orderId);
                    info.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                    info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    info.addProperty("package", "Sign=WXPay");
                    info.addProperty("sign", "");
                }
                out.addProperty("orderId", orderId);
                out.add("rechargeInfo", info);
                out.addProperty("pollingFrequency", POLLING_FREQUENCY);
                out.addProperty("pollingCount", POLLING_TIMES);
            }
        });
        add("prepay/queryPayResult", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                Boolean paid = recharges.get(p.get("order_id"));
                if (paid == null) {
                    out.addProperty("errno", ERROR_NO_ORDER);
                    out.addProperty("errmsg", "No such order");
                    return;
                }
                out.addProperty("status", paid ? 1 : 0);
                if (paid) {
                    out.addProperty("errmsg", "Top-up done");
                }
            }
        });
        add("pay/getPaymentInfo", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonObject order = order(p, out);
                if (order != null) {
                    JsonObject calc = new JsonObject();
                    calc.addProperty("channelId", PAY_CHANNELS[0]);
                    calc.addProperty("useBalance", 0);
                    JsonObject info = calculate(order, calc);
                    JsonArray details = new JsonArray();
                    JsonObject fare = new JsonObject();
                    fare.addProperty("d_name", "Fare");
                    fare.addProperty("d_price", yuan(order.get("total").getAsLong()));
                    details.add(fare);
                    info.add("payDetail", details);
                    out.add("data", info);
                }
            }
        });
        add("pay/payCalculate", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonObject order = order(p, out);
                if (order != null) {
                    out.add("data", calculate(order, json(p.get("params"))));
                }
            }
        });
        add("pay/createPay", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonObject order = order(p, out);
                if (order == null) {
                    return;
                }
                JsonObject pay = json(p.get("params"));
                JsonObject figures = calculate(order, pay).getAsJsonObject("payVO");
                order.add("pay", pay);
                if (figures.get("payCost").getAsLong() == 0) {
                    out.addProperty("errno", QUERY_RESULT);
                    out.addProperty("errmsg", "Querying the result");
                    return;
                }
                String prepayId = order.get("oid").getAsString() + "-" + System.currentTimeMillis();
                JsonObject data = new JsonObject();
                data.addProperty("appid", order.has("appid") ? order.get("appid").getAsString() : "");
                if (pay.has("channelId") && pay.get("channelId").getAsInt() == 128) {
                    data.addProperty("payString", "out_trade_no=" + prepayId + "&total_fee=" + yuan(figures.get("payCost").getAsLong()));
                } else {
                    data.addProperty("partnerid", "local");
                    data.addProperty("prepayid", prepayId);
                    data.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                    data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    data.addProperty("package", "Sign=WXPay");
                    data.addProperty("sign", "");
                }
                out.add("data", data);
            }
        });
        add("pay/queryPay", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonObject order = order(p, out);
                if (order != null) {
                    JsonObject data = new JsonObject();
                    boolean paid = order.get("paid").getAsBoolean();
                    data.addProperty("payStatus", paid ? 1 : 0);
                    data.addProperty("msg", paid ? "Paid" : "Waiting for payment");
                    out.add("data", data);
                }
            }
        });
        add("pay/getCoupons", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonObject order = order(p, out);
                if (order != null) {
                    JsonObject page = json(p.get("params"));
                    int size = page.has("size") ? page.get("size").getAsInt() : 10;
                    int from = ((page.has("page") ? page.get("page").getAsInt() : 1) - 1) * size;
                    JsonArray coupons = order.getAsJsonArray("coupons");
                    JsonArray data = new JsonArray();
                    for (int i = from; i < coupons.size() && i < from + size; i++) {
                        data.add(coupons.get(i));
                    }
                    out.add("data", data);
                }
            }
        });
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
        add("pay/requestChannelList", new Answer() {
            public void answer(Map<String, String> p, JsonObject out) {
                JsonArray methods = new JsonArray();
                methods.add(verifyMethod("Pay online", "Verify with one of your payment accounts", "Open", VERIFY_CHANNELS));
                if (p.get("params") != null && p.get("params").contains("153")) {
                    methods.add(verifyMethod("Cash", "Pay the rider in cash", "Confirm", new int[]{153}));
                }
                out.addProperty("title", "Verify your identity");
                // the user's signed card is the one to verify with when there is one; cash when asked for
                out.addProperty("defaultChannel", SignHandlers.signStatus(150) == SignHandlers.SIGNED ? 150 : VERIFY_CHANNELS[0]);
                out.add("payMethods", methods);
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
                boolean exists = identities.contains(p.get("channel_id") + ":" + id);
                out.addProperty("identity_exist", exists ? 1 : 0);
                if (exists) {
                    // the token's user has passed the identity check: the cart's bills know it (hasIdentity)
                    LocalServer.userOf(p.get("token")).addProperty("hasIdentity", 1);
                }
            }
        });
    }

    /** Opens (or reopens, unpaid) an order of the old pay page: its amount and the user's balance, in fen. */
    public static synchronized void openOrder(String oid, long totalFen, long balanceFen) {
        JsonObject order = new JsonObject();
        order.addProperty("oid", oid);
        order.addProperty("total", totalFen);
        order.addProperty("balance", balanceFen);
        order.addProperty("paid", false);
        order.add("coupons", new JsonArray());
        orders.put(oid, order);
    }

    /** Gives the order's user a coupon worth amountFen. */
    public static synchronized void addCoupon(String oid, String couponId, String name, long amountFen) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponId", couponId);
        coupon.addProperty("name", name);
        coupon.addProperty("couponType", 3);
        coupon.addProperty("amount", amountFen);
        orders.get(oid).getAsJsonArray("coupons").add(coupon);
    }

    /** The last recharge order made, or null. */
    public static synchronized String lastRecharge() {
        String last = null;
        for (String id : recharges.keySet()) {
            last = id;
        }
        return last;
    }

    /** For a test's own call only: sets the recharge order paid. */
    public static synchronized void markRechargePaid(String orderId) {
        recharges.put(orderId, true);
    }

    /** For a test's own call only: sets the order paid. */
    public static synchronized void markOrderPaid(String oid) {
        orders.get(oid).addProperty("paid", true);
    }

    /** The choice (channel, balance, coupon) the order's last payment was created with, or null. */
    public static synchronized JsonObject createdPay(String oid) {
        JsonObject order = orders.get(oid);
        return order == null ? null : order.getAsJsonObject("pay");
    }

    /** The wallet's balance, in fen. */
    public static synchronized void setWalletBalance(long fen) {
        walletBalance = fen;
    }

    private static JsonObject entry(int id, String name, String value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("name", name);
        entry.addProperty("value", value);
        return entry;
    }

    private static JsonObject json(String text) {
        if (text == null || text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String yuan(long fen) {
        return new java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The order the request's order JSON names ("oid"), or null with the error answered. */
    private static JsonObject order(Map<String, String> p, JsonObject out) {
        JsonObject ref = json(p.get("order"));
        JsonObject order = ref.has("oid") ? orders.get(ref.get("oid").getAsString()) : null;
        if (order == null) {
            out.addProperty("errno", ERROR_NO_ORDER);
            out.addProperty("errmsg", "No such order");
        }
        return order;
    }

    /** The figures for a choice: the coupon comes off first, then the balance if used; the rest is paid by channel. */
    private static JsonObject calculate(JsonObject order, JsonObject calc) {
        long total = order.get("total").getAsLong();
        long coupon = 0;
        String couponId = calc.has("couponId") && !calc.get("couponId").isJsonNull() ? calc.get("couponId").getAsString() : null;
        JsonArray coupons = order.getAsJsonArray("coupons");
        for (JsonElement c : coupons) {
            if (c.getAsJsonObject().get("couponId").getAsString().equals(couponId)) {
                coupon = Math.min(total, c.getAsJsonObject().get("amount").getAsLong());
            }
        }
        long balance = order.get("balance").getAsLong();
        boolean useBalance = calc.has("useBalance") && calc.get("useBalance").getAsInt() == 1;
        long balanceCost = useBalance ? Math.min(balance, total - coupon) : 0;
        long payCost = total - coupon - balanceCost;
        int channel = calc.has("channelId") ? calc.get("channelId").getAsInt() : PAY_CHANNELS[0];
        JsonObject pay = new JsonObject();
        pay.addProperty("totalAmount", total);
        pay.addProperty("couponCost", coupon);
        pay.addProperty("balanceCost", balanceCost);
        pay.addProperty("payCost", payCost);
        pay.addProperty("couponText", coupons.size() == 0 ? "No coupons" : "Coupon");
        pay.addProperty("balanceText", "Balance (" + yuan(balance) + ")");
        pay.addProperty("payText", payCost == 0 ? "Confirm" : "Pay " + yuan(payCost));
        pay.addProperty("couponEnable", coupons.size() > 0 ? 1 : 0);
        pay.addProperty("balanceEnable", balance > 0 ? 1 : 0);
        JsonArray channels = new JsonArray();
        for (int i = 0; i < PAY_CHANNELS.length; i++) {
            JsonObject ch = new JsonObject();
            ch.addProperty("channelId", PAY_CHANNELS[i]);
            ch.addProperty("name", PAY_CHANNEL_NAMES[i]);
            ch.addProperty("selected", payCost > 0 && PAY_CHANNELS[i] == channel ? 1 : 0);
            channels.add(ch);
        }
        pay.add("channels", channels);
        JsonObject info = new JsonObject();
        info.add("payVO", pay);
        info.add("calcVO", calc);
        if (couponId != null && coupon > 0) {
            JsonObject couponVO = new JsonObject();
            couponVO.addProperty("dcqId", couponId);
            info.add("couponVO", couponVO);
        }
        return info;
    }

    /** For a test's own call only: the user has this identity (open id or auth code) on the channel. */
    public static synchronized void registerIdentity(int channelId, String id) {
        identities.add(channelId + ":" + id);
    }

    private static JsonObject verifyMethod(String title, String desc, String btnMsg, int[] ids) {
        JsonArray list = new JsonArray();
        for (int id : ids) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channelID", id);
            channel.addProperty("channelName", id == 127 ? "WeChat Pay" : id == 128 ? "Alipay" : id == 150 ? "Card" : "Cash");
            list.add(channel);
        }
        JsonObject method = new JsonObject();
        method.addProperty("title", title);
        method.addProperty("desc", desc);
        method.addProperty("btnMsg", btnMsg);
        method.add("payChannelList", list);
        return method;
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
        route(PATH + route, answer);
    }

    private static void route(String path, final Answer answer) {
        LocalServer.addRawHandler(path, new HttpHandler() {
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

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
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
