// Stand-in for the payment server the unified cashier calls (billing): getPayInfo, prepay, getPayStatus and
// changePayInfo under the cashier's client path, answered in the app's envelope. A trade is opened with its
// amount (openTrade, e.g. when the order server makes an order); it stays unpaid: prepay hands back channel
// parameters that no installed app can complete here (the wallet's opens an order on the wallet's server, card and
// PayPal are withheld by the server itself), and only a test's own call to markPaid (or to the wallet's markPaid)
// sets it paid. The card channel lists the user's cards signed on the sign server (SignHandlers) as its sub channels
// and pays with the one the user chose (the first signed until a choice); a prepay keeps the card it charges. A trade
// opened for an order sends its fee detail (a page served here: the order's goods, delivery fee and coupon) and the
// coupon the cart applied as a deduction.
// Hook: PaymentHandlers.register() after LocalServer.start() (it registers the wallet's server too).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentHandlers {

    /** The cashier's client path (Config's trip path). */
    public static final String PATH = "/gulfstream/pay/v1/client/";
    /** payStatus values the cashier reads: 1 waiting for payment, 3 paid. */
    public static final int STATUS_UNPAID = 1;
    public static final int STATUS_PAID = 3;
    /** Channels offered, the first selected at first: card and PayPal (the cashier shows these), WeChat, Alipay, QQ wallet, the wallet. */
    private static final int[] CHANNELS = {150, 152, 127, 128, 144, 169};
    private static final String[] CHANNEL_NAMES = {"Card", "PayPal", "WeChat Pay", "Alipay", "QQ Wallet", "Wallet"};

    private static final Map<String, JsonObject> trades = new LinkedHashMap<>();

    private PaymentHandlers() {
    }

    public static void register() {
        DidipayHandlers.register();
        LocalServer.addHandler(PATH + "getPayInfo", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                return payInfo(trade(r.param("out_token")), r.intParam("channel_id", 0), null);
            }
        });
        LocalServer.addHandler(PATH + "changePayInfo", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                JsonObject trade = trade(r.param("out_token"));
                // the user's choice (user_select, "channel" or "channel+sub") wins over the channels last sent
                String channels = r.param("user_select");
                if (channels == null || channels.isEmpty()) {
                    channels = r.param("pay_channels");
                }
                int channel = 0;
                String card = null;
                if (channels != null && !channels.isEmpty()) {
                    String[] choice = channels.split(",")[0].split("\\+");
                    channel = Integer.parseInt(choice[0].trim());
                    card = choice.length > 1 ? choice[1].trim() : null;
                }
                return payInfo(trade, channel, card);
            }
        });
        LocalServer.addHandler(PATH + "prepay", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                JsonObject trade = trade(r.param("out_token"));
                if (status(trade) == STATUS_PAID) {
                    throw new LocalServer.ApiError(LocalServer.ERROR_BAD_REQUEST, "The order is already paid");
                }
                String channels = r.param("pay_channels");
                JsonObject prepay = new JsonObject();
                String prepayId = trade.get("outToken").getAsString() + "-" + System.currentTimeMillis();
                trade.addProperty("prepayId", prepayId);
                String[] choice = channels == null ? new String[]{""} : channels.split(",")[0].split("\\+");
                String channel = choice[0].trim();
                if (channel.equals("150") || channel.equals("152")) {
                    // withheld by the server from the user's card (the one whose index comes with the channel) or
                    // PayPal account: nothing for the app to pass on
                    if (channel.equals("150") && choice.length > 1) {
                        trade.addProperty("card", choice[1].trim());
                    }
                    return prepay;
                } else if (channel.equals("169")) {
                    DidipayHandlers.openOrder(prepayId, trade.get("totalFee").getAsLong());
                    trade.addProperty("walletOrder", prepayId);
                    JsonObject wallet = new JsonObject();
                    wallet.addProperty("merchant_id", "local");
                    wallet.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
                    wallet.addProperty("out_trade_no", prepayId);
                    wallet.addProperty("prepayid", prepayId);
                    wallet.addProperty("sign", "");
                    wallet.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wallet.addProperty("sign_type", "MD5");
                    prepay.add("ddpayModel", wallet);
                } else if (channels == null || channels.contains("127")) {
                    JsonObject weixin = new JsonObject();
                    weixin.addProperty("appId", r.param("appid"));
                    weixin.addProperty("prepayId", prepayId);
                    weixin.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
                    weixin.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    weixin.addProperty("packageName", "Sign=WXPay");
                    prepay.add("weixinParams", weixin);
                } else if (channels.contains("128")) {
                    JsonObject ali = new JsonObject();
                    ali.addProperty("payString", "out_trade_no=" + prepayId);
                    prepay.add("zfbParams", ali);
                } else if (channels.contains("144")) {
                    JsonObject qq = new JsonObject();
                    qq.addProperty("appId", r.param("appid"));
                    qq.addProperty("tokenId", prepayId);
                    prepay.add("qqParams", qq);
                } else {
                    throw new LocalServer.ApiError(LocalServer.ERROR_BAD_REQUEST, "Unknown pay channel: " + channels);
                }
                return prepay;
            }
        });
        LocalServer.addRawHandler(PATH + "feeDetail", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new LinkedHashMap<>();
                PassengerPayHandlers.parseForm(exchange.getRequestURI().getRawQuery(), params);
                byte[] page;
                try {
                    page = feeDetail(params.get("out_token")).getBytes(StandardCharsets.UTF_8);
                } catch (LocalServer.ApiError e) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
            }
        });
        LocalServer.addHandler(PATH + "getPayStatus", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                JsonObject trade = trade(r.param("out_token"));
                JsonObject status = new JsonObject();
                status.addProperty("payStatus", status(trade));
                status.addProperty("statusMsg", status(trade) == STATUS_PAID ? "Paid" : "Waiting for payment");
                return status;
            }
        });
    }

    /** Opens (or reopens, unpaid) a trade for the cashier with its amount in cents. */
    public static synchronized void openTrade(String outToken, long totalFeeCents) {
        openTrade(outToken, totalFeeCents, null, null);
    }

    /**
     * Opens a trade for an order: its bill's fee detail lists the order's goods, delivery fee and the coupon that came
     * off its price (null: none), which its deductions show too.
     */
    public static synchronized void openTrade(String outToken, long totalFeeCents, JsonObject order, JsonObject coupon) {
        JsonObject trade = new JsonObject();
        trade.addProperty("outToken", outToken);
        trade.addProperty("totalFee", totalFeeCents);
        trade.addProperty("payStatus", STATUS_UNPAID);
        if (order != null) {
            trade.add("goods", order.get("skus").deepCopy());
            trade.add("deliveryPrice", order.get("deliveryPrice"));
        }
        if (coupon != null) {
            trade.add("coupon", coupon.deepCopy());
        }
        trades.put(outToken, trade);
    }

    /** The bill's fee detail page: the order's goods, delivery fee, coupon and what is left to pay. */
    private static synchronized String feeDetail(String outToken) throws LocalServer.ApiError {
        JsonObject trade = trade(outToken);
        if (!trade.has("goods")) {
            throw new LocalServer.ApiError(LocalServer.ERROR_NOT_FOUND, "No order behind the trade: " + outToken);
        }
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : trade.getAsJsonArray("goods")) {
            JsonObject sku = e.getAsJsonObject();
            rows.append(row(sku.get("itemName").getAsString() + " x" + sku.get("amount").getAsInt(), yuan(sku.get("totalPrice").getAsLong())));
        }
        rows.append(row("Delivery fee", yuan(trade.get("deliveryPrice").getAsLong())));
        if (trade.has("coupon")) {
            JsonObject coupon = trade.getAsJsonObject("coupon");
            rows.append(row(coupon.get("couponName").getAsString(), "-" + yuan(coupon.get("couponAmount").getAsLong())));
        }
        rows.append(row("To pay", yuan(trade.get("totalFee").getAsLong())));
        return "<html><body><h3>Fee details</h3><table>" + rows + "</table></body></html>";
    }

    private static String row(String name, String value) {
        return "<tr><td>" + name.replace("&", "&amp;").replace("<", "&lt;") + "</td><td>" + value + "</td></tr>";
    }

    private static String yuan(long cents) {
        return String.format(java.util.Locale.US, "%.2f", cents / 100.0);
    }

    /** For a test's own call only: sets the trade paid. */
    public static synchronized void markPaid(String outToken) {
        JsonObject trade = trades.get(outToken);
        if (trade != null) {
            trade.addProperty("payStatus", STATUS_PAID);
            trade.addProperty("paidAt", System.currentTimeMillis());
        }
    }

    /** When the trade was paid (ms), or 0 while it is unpaid. */
    public static synchronized long paidAt(String outToken) {
        JsonObject trade = trades.get(outToken);
        return trade != null && status(trade) == STATUS_PAID ? trade.get("paidAt").getAsLong() : 0;
    }

    /** The trade's pay status; a trade whose wallet order the wallet's server has paid is paid. */
    private static int status(JsonObject trade) {
        if (trade.get("payStatus").getAsInt() != STATUS_PAID && trade.has("walletOrder")
                && DidipayHandlers.isPaid(trade.get("walletOrder").getAsString())) {
            trade.addProperty("payStatus", STATUS_PAID);
            trade.addProperty("paidAt", System.currentTimeMillis());
        }
        return trade.get("payStatus").getAsInt();
    }

    /** Whether the cashier has asked for a prepay of the trade. */
    public static synchronized boolean isPrepaid(String outToken) {
        JsonObject trade = trades.get(outToken);
        return trade != null && trade.has("prepayId");
    }

    /** The index of the card the trade's prepay is withheld from, or null. */
    public static synchronized String chargedCard(String outToken) {
        JsonObject trade = trades.get(outToken);
        return trade != null && trade.has("card") ? trade.get("card").getAsString() : null;
    }

    private static synchronized JsonObject trade(String outToken) throws LocalServer.ApiError {
        JsonObject trade = outToken == null ? null : trades.get(outToken);
        if (trade == null) {
            throw new LocalServer.ApiError(LocalServer.ERROR_NOT_FOUND, "No such trade: " + outToken);
        }
        return trade;
    }

    private static JsonObject payInfo(JsonObject trade, int selectedChannel, String selectedCard) {
        long fee = trade.get("totalFee").getAsLong();
        JsonObject basic = new JsonObject();
        basic.addProperty("totalFee", fee / 100.0);
        basic.addProperty("totalFeeText", yuan(fee));
        JsonArray actions = new JsonArray();
        if (trade.has("goods")) {
            JsonObject feeDetail = new JsonObject();
            feeDetail.addProperty("name", "Fee details");
            feeDetail.addProperty("url", LocalServer.getBaseUrl() + PATH + "feeDetail?out_token=" + trade.get("outToken").getAsString());
            actions.add(feeDetail);
        }
        basic.add("actionTypes", actions);
        JsonArray external = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channel_id", CHANNELS[i]);
            channel.addProperty("name", CHANNEL_NAMES[i]);
            channel.addProperty("selected", CHANNELS[i] == (selectedChannel == 0 ? CHANNELS[0] : selectedChannel) ? 1 : 0);
            if (CHANNELS[i] == 150 && SignHandlers.signStatus(150) == SignHandlers.SIGNED) {
                // the user's signed cards; the card channel pays with the one chosen, else with the first signed
                Map<String, String> signed = SignHandlers.cards();
                JsonArray cards = new JsonArray();
                for (Map.Entry<String, String> each : signed.entrySet()) {
                    JsonObject card = new JsonObject();
                    card.addProperty("sub_id", each.getKey());
                    card.addProperty("sub_name", each.getValue());
                    cards.add(card);
                }
                channel.add("sub_channels", cards);
                channel.addProperty("selected_sub_id", signed.containsKey(selectedCard) ? selectedCard
                        : signed.keySet().iterator().next());
            }
            external.add(channel);
        }
        JsonObject detail = new JsonObject();
        detail.add("externalChannels", external);
        JsonArray deductions = new JsonArray();
        if (trade.has("coupon")) {
            // the cart's coupon (type 1), applied with the order: shown, not changed here (status 5)
            JsonObject coupon = trade.getAsJsonObject("coupon");
            JsonObject deduction = new JsonObject();
            deduction.addProperty("type", 1);
            deduction.addProperty("status", 5);
            deduction.add("couponId", coupon.get("couponId"));
            deduction.add("name", coupon.get("couponName"));
            deduction.addProperty("cost", coupon.get("couponAmount").getAsLong() / 100.0);
            deduction.addProperty("deduction", "-" + yuan(coupon.get("couponAmount").getAsLong()));
            deductions.add(deduction);
        }
        detail.add("deductions", deductions);
        detail.add("internalChannels", new JsonArray());
        int status = status(trade);
        detail.addProperty("payEnable", status == STATUS_PAID ? 0 : 1);
        detail.addProperty("payBtnTitle", "Pay " + basic.get("totalFeeText").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("payStatus", status);
        info.addProperty("statusMsg", status == STATUS_PAID ? "Paid" : "Waiting for payment");
        info.addProperty("pay_title", "Pay for your order");
        info.add("billBasic", basic);
        info.add("billDetail", detail);
        return info;
    }
}
