// Stand-in for the payment server the unified cashier calls (billing): getPayInfo, prepay, getPayStatus and
// changePayInfo under the cashier's client path, answered in the app's envelope. A trade is opened with its
// amount (openTrade, e.g. when the order server makes an order); it stays unpaid: prepay hands back channel
// parameters that no installed app can complete here, and only a test's own call to markPaid sets it paid.
// Hook: PaymentHandlers.register() after LocalServer.start().
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentHandlers {

    /** The cashier's client path (Config's trip path). */
    public static final String PATH = "/gulfstream/pay/v1/client/";
    /** payStatus values the cashier reads: 1 waiting for payment, 3 paid. */
    public static final int STATUS_UNPAID = 1;
    public static final int STATUS_PAID = 3;
    /** Channels offered: WeChat, Alipay, QQ wallet. */
    private static final int[] CHANNELS = {127, 128, 144};
    private static final String[] CHANNEL_NAMES = {"WeChat Pay", "Alipay", "QQ Wallet"};

    private static final Map<String, JsonObject> trades = new LinkedHashMap<>();

    private PaymentHandlers() {
    }

    public static void register() {
        LocalServer.addHandler(PATH + "getPayInfo", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                return payInfo(trade(r.param("out_token")), r.intParam("channel_id", 0));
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
                if (channels != null && !channels.isEmpty()) {
                    channel = Integer.parseInt(channels.split("[,+]")[0].trim());
                }
                return payInfo(trade, channel);
            }
        });
        LocalServer.addHandler(PATH + "prepay", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                JsonObject trade = trade(r.param("out_token"));
                if (trade.get("payStatus").getAsInt() == STATUS_PAID) {
                    throw new LocalServer.ApiError(LocalServer.ERROR_BAD_REQUEST, "The order is already paid");
                }
                String channels = r.param("pay_channels");
                JsonObject prepay = new JsonObject();
                String prepayId = trade.get("outToken").getAsString() + "-" + System.currentTimeMillis();
                trade.addProperty("prepayId", prepayId);
                if (channels == null || channels.contains("127")) {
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
        LocalServer.addHandler(PATH + "getPayStatus", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                JsonObject trade = trade(r.param("out_token"));
                JsonObject status = new JsonObject();
                status.add("payStatus", trade.get("payStatus"));
                status.addProperty("statusMsg", trade.get("payStatus").getAsInt() == STATUS_PAID ? "Paid" : "Waiting for payment");
                return status;
            }
        });
    }

    /** Opens (or reopens, unpaid) a trade for the cashier with its amount in cents. */
    public static synchronized void openTrade(String outToken, long totalFeeCents) {
        JsonObject trade = new JsonObject();
        trade.addProperty("outToken", outToken);
        trade.addProperty("totalFee", totalFeeCents);
        trade.addProperty("payStatus", STATUS_UNPAID);
        trades.put(outToken, trade);
    }

    /** For a test's own call only: sets the trade paid. */
    public static synchronized void markPaid(String outToken) {
        JsonObject trade = trades.get(outToken);
        if (trade != null) {
            trade.addProperty("payStatus", STATUS_PAID);
        }
    }

    /** Whether the cashier has asked for a prepay of the trade. */
    public static synchronized boolean isPrepaid(String outToken) {
        JsonObject trade = trades.get(outToken);
        return trade != null && trade.has("prepayId");
    }

    private static synchronized JsonObject trade(String outToken) throws LocalServer.ApiError {
        JsonObject trade = outToken == null ? null : trades.get(outToken);
        if (trade == null) {
            throw new LocalServer.ApiError(LocalServer.ERROR_NOT_FOUND, "No such trade: " + outToken);
        }
        return trade;
    }

    private static JsonObject payInfo(JsonObject trade, int selectedChannel) {
        long fee = trade.get("totalFee").getAsLong();
        JsonObject basic = new JsonObject();
        basic.addProperty("totalFee", fee / 100.0);
        basic.addProperty("totalFeeText", String.format(java.util.Locale.US, "%.2f", fee / 100.0));
        basic.add("actionTypes", new JsonArray());
        JsonArray external = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channel_id", CHANNELS[i]);
            channel.addProperty("name", CHANNEL_NAMES[i]);
            channel.addProperty("selected", CHANNELS[i] == (selectedChannel == 0 ? CHANNELS[0] : selectedChannel) ? 1 : 0);
            external.add(channel);
        }
        JsonObject detail = new JsonObject();
        detail.add("externalChannels", external);
        detail.add("deductions", new JsonArray());
        detail.add("internalChannels", new JsonArray());
        int status = trade.get("payStatus").getAsInt();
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
