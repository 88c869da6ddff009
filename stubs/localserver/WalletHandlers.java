// Stand-in for the wallet's page server (/web_wallet/v1/wallet/...): the wallet home, the coupon list and the
// insurance list, answered in the app's envelope as the wallet pages read them. The home shows the balance, the
// coupons and the pay-method settings; the coupons are those a test's own call adds (none at first).
// Hook: WalletHandlers.register() after LocalServer.start().
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WalletHandlers {
    public static final String PATH = "/web_wallet/v1/wallet/";
    /** The routes the wallet pages open for a module (their URI_* constants). */
    public static final String URI_COUPONS_LIST = "OneTravel://one/coupons_List";
    public static final String URI_INSURANCE_LIST = "OneTravel://one/insurance_list";
    public static final String URI_PAY_METHOD_LIST = "OneTravel://one/payment_method";

    private static final List<String[]> coupons = new ArrayList<>();

    private WalletHandlers() {
    }

    public static synchronized void register() {
        coupons.clear();
        LocalServer.addHandler(PATH + "home/query", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                synchronized (WalletHandlers.class) {
                    JsonArray list = new JsonArray();
                    list.add(module("Balance", "", "", item(1, "Balance", "0.00", null)));
                    list.add(module("Coupons", coupons.size() + " available", URI_COUPONS_LIST));
                    list.add(module("Payment methods", "Password-free payment", URI_PAY_METHOD_LIST));
                    list.add(module("Insurance", "", URI_INSURANCE_LIST));
                    return page("Wallet", list);
                }
            }
        });
        LocalServer.addHandler(PATH + "second/couponList", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                synchronized (WalletHandlers.class) {
                    JsonArray items = new JsonArray();
                    for (String[] coupon : coupons) {
                        items.add(item(2, coupon[0], coupon[1], null));
                    }
                    JsonArray list = new JsonArray();
                    JsonObject module = module("Coupons", coupons.isEmpty() ? "No coupons" : "", "");
                    module.add("module_items", items);
                    list.add(module);
                    return page("Coupons", list);
                }
            }
        });
        LocalServer.addHandler(PATH + "second/insuranceList", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                JsonArray list = new JsonArray();
                list.add(module("Insurance", "No insurance", ""));
                return page("Insurance", list);
            }
        });
    }

    /** For a test's own call: gives the user a coupon worth amountFen. */
    public static synchronized void addCoupon(String name, long amountFen) {
        coupons.add(new String[]{name, String.format(Locale.US, "%.2f", amountFen / 100.0)});
    }

    private static JsonObject page(String title, JsonArray list) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.add("list", list);
        return page;
    }

    private static JsonObject module(String name, String desc, String url, JsonObject... items) {
        JsonObject module = new JsonObject();
        module.addProperty("module_name", name);
        module.addProperty("module_desc", desc);
        module.addProperty("module_url", url);
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        module.add("module_items", array);
        return module;
    }

    private static JsonObject item(int template, String name, String value, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("template", template);
        item.addProperty("name", name);
        JsonObject v = new JsonObject();
        v.addProperty("text", value);
        item.add("value", v);
        if (url != null) {
            item.addProperty("url", url);
        }
        return item;
    }
}
