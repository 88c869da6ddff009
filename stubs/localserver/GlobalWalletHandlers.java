// Stand-in for the international wallet's entries (/web_wallet/international/external/wallet/all_entries/query):
// the global pay-method page's modules, answered in the app's envelope. The pay methods are cash, the credit card
// and PayPal, whose sign state is SignHandlers' (each card signed there is listed with its card index), and the app
// channels the cashier also offers (WeChat Pay, Alipay, QQ Wallet, the wallet); cash and these need no sign.
// Hook: PassengerPayHandlers.register() registers it, after SignHandlers.register().
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public final class GlobalWalletHandlers {
    public static final String PATH = "/web_wallet/international/external/wallet/all_entries/query";

    private GlobalWalletHandlers() {
    }

    public static void register() {
        LocalServer.addHandler(PATH, new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                JsonArray channels = new JsonArray();
                channels.add(channel(153, "Cash", true));
                JsonObject card = channel(150, "Credit card", SignHandlers.signStatus(150) == SignHandlers.SIGNED);
                if (card.get("sign_status").getAsInt() == 1) {
                    // each signed card, the first signed the default one
                    JsonArray values = new JsonArray();
                    for (Map.Entry<String, String> signed : SignHandlers.cards().entrySet()) {
                        JsonObject value = new JsonObject();
                        value.addProperty("card_index", signed.getKey());
                        value.addProperty("card_no", signed.getValue());
                        value.addProperty("default_card_flag", values.size() == 0 ? 1 : 0);
                        values.add(value);
                    }
                    card.add("channel_sub_values", values);
                }
                channels.add(card);
                channels.add(channel(152, "PayPal", SignHandlers.signStatus(152) == SignHandlers.SIGNED));
                channels.add(channel(127, "WeChat Pay", true));
                channels.add(channel(128, "Alipay", true));
                channels.add(channel(144, "QQ Wallet", true));
                channels.add(channel(169, "Wallet", true));
                JsonObject entry = new JsonObject();
                entry.addProperty("type", 1);
                entry.addProperty("name", "Payment methods");
                entry.addProperty("url", LocalServer.getBaseUrl() + "/rules");
                entry.add("channels", channels);
                JsonArray entries = new JsonArray();
                entries.add(entry);
                JsonObject data = new JsonObject();
                data.addProperty("title", "Wallet");
                data.add("allEntries", entries);
                return data;
            }
        });
    }

    private static JsonObject channel(int id, String name, boolean signed) {
        JsonObject channel = new JsonObject();
        channel.addProperty("channel_id", id);
        channel.addProperty("channel_name", name);
        channel.addProperty("sign_status", signed ? 1 : 0);
        return channel;
    }
}
