// Stand-in for the app's server (outside code), cart part: a shop's coupons (the data's "coupons" of each shop:
// id, name, amount and threshold in fen) on its bill. A bill lists the coupons its goods total reaches, the chosen
// one first: the user's pick (the couponInfo entry the app sends with selected 1; "-1" is no coupon), else the
// biggest (recommended, selected 0). The chosen coupon comes off the price only for a user who has passed the
// identity check; a pick the goods total doesn't reach isn't applied, and the bill says why (couponMessage).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CartCoupons {

    static final String NO_COUPON = "-1";

    private CartCoupons() {
    }

    static void apply(JsonObject shop, JsonObject settle, JsonObject bill, boolean identified) {
        if (!shop.has("coupons")) {
            return;
        }
        long goods = bill.get("orderPrice").getAsLong();
        String pick = null;
        for (JsonElement e : settle.has("couponInfo") && settle.get("couponInfo").isJsonArray() ? settle.getAsJsonArray("couponInfo") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("selected") && c.get("selected").getAsInt() == 1 && c.has("couponId")) {
                pick = c.get("couponId").getAsString();
            }
        }
        JsonArray usable = new JsonArray();
        JsonObject chosen = null;
        JsonObject best = null;
        for (JsonElement e : shop.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            boolean reached = goods >= c.get("threshold").getAsLong();
            if (c.get("couponId").getAsString().equals(pick) && !reached) {
                bill.addProperty("couponMessage", "This coupon needs goods of ¥"
                        + new java.math.BigDecimal(c.get("threshold").getAsLong()).movePointLeft(2).stripTrailingZeros().toPlainString());
            }
            if (!reached) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("couponId", c.get("couponId"));
            info.add("couponName", c.get("couponName"));
            info.addProperty("couponAmount", Math.min(goods, c.get("amount").getAsLong()));
            info.addProperty("selected", 0);
            usable.add(info);
            if (c.get("couponId").getAsString().equals(pick)) {
                chosen = info;
            }
            if (best == null || info.get("couponAmount").getAsLong() > best.get("couponAmount").getAsLong()) {
                best = info;
            }
        }
        if (usable.size() == 0) {
            return;
        }
        if (NO_COUPON.equals(pick)) {
            chosen = new JsonObject();
            chosen.addProperty("couponId", NO_COUPON);
            chosen.addProperty("couponAmount", 0);
        }
        // the pick when it is usable (selected 1), else the recommended one
        if (chosen != null) {
            chosen.addProperty("selected", 1);
        } else {
            chosen = best;
        }
        usable.remove(chosen);
        JsonArray couponInfo = new JsonArray();
        couponInfo.add(chosen);
        couponInfo.addAll(usable);
        bill.add("couponInfo", couponInfo);
        if (identified) {
            long realPayPrice = bill.get("realPayPrice").getAsLong() - chosen.get("couponAmount").getAsLong();
            bill.addProperty("realPayPrice", realPayPrice);
        }
    }

    /** The coupon apply() took off the bill's price (the chosen one, for a user who has passed the identity check), or null. */
    static JsonObject applied(JsonObject bill, boolean identified) {
        if (!identified || !bill.has("couponInfo")) {
            return null;
        }
        JsonObject chosen = bill.getAsJsonArray("couponInfo").get(0).getAsJsonObject();
        return chosen.get("couponAmount").getAsLong() > 0 ? chosen : null;
    }
}
