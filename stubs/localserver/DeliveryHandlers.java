// Stand-in for the app's server, its deliveries and number protection: an order whose trade is paid moves on with
// time - waiting for the shop (100), cooking (200), a rider on the way to the shop (300), the rider bringing it
// (400, riding from the shop towards the delivery address), the rider at the door (500), delivered (600)
// once the rider's wait is over - a step every STEP_MILLIS (20 s; a test may let time pass), the ride taking TRIP_STEPS
// steps. Orders carry the shop's phone; from payment on
// the time the ride ends (expectArrivalTime) and the shop's number-protection session (a token for the pre-call, and
// a shared virtual number with an extension to dial without one), from the rider's assignment the rider (name, phone,
// position) and the rider's session.
// /virtualtel/preCall answers the session's own virtual number, /virtualtel/bindab a shop's virtual number for the
// user and /virtualtel/changePhone binds the order's sessions to the user's new phone: numbers computed from the
// order, the party and the user's phone.
// Hook: DeliveryHandlers.register() after LocalServer.start(); LocalServer moves an order on when it reads it.
package localserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class DeliveryHandlers {

    public static final long STEP_MILLIS = 20000;
    private static final int TRIP_STEPS = 6;
    private static final int RIDER_WAIT_SECONDS = 600;
    private static final int[] STATUSES = {100, 200, 300, 400, 500, LocalServer.ORDER_DONE};
    private static final String[] DESCS = {"Waiting for the shop to accept", "The shop is cooking your food",
            "The rider is on the way to the shop", "The rider is bringing your food", "The rider is at your door",
            "Your food was delivered"};

    private static volatile long timePassed;
    /** The phone (as the app sends it, encrypted) each order's sessions are bound to, once the user changed it. */
    private static final Map<String, String> boundPhones = new HashMap<>();

    private DeliveryHandlers() {
    }

    public static void register() {
        timePassed = 0;
        boundPhones.clear();
        LocalServer.addHandler("/virtualtel/preCall", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                JsonObject order = LocalServer.order(r.param("orderId"));
                String party = r.param("role");
                if (!order.has(party + "SessionData") || !token(order, party).equals(r.param("virtual_token"))) {
                    throw new LocalServer.ApiError(LocalServer.ERROR_BAD_REQUEST, "No such call session");
                }
                JsonObject out = new JsonObject();
                out.addProperty("status", 1);
                out.addProperty("phone", virtualNumber(order, party));
                out.addProperty("cc", "86");
                return out;
            }
        });
        LocalServer.addHandler("/virtualtel/bindab", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                JsonObject out = new JsonObject();
                out.addProperty("status", 1);
                out.addProperty("virtualPhone", number("170", r.param("shopId") + r.param("userPhone")));
                return out;
            }
        });
        LocalServer.addHandler("/virtualtel/changePhone", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) throws LocalServer.ApiError {
                JsonObject order = LocalServer.order(r.param("orderId"));
                boundPhones.put(order.get("orderId").getAsString(), r.param("userPhone"));
                update(order);
                JsonObject out = new JsonObject();
                out.addProperty("status", 1);
                out.add("shopSessionData", order.get("shopSessionData"));
                out.add("riderSessionData", order.get("riderSessionData"));
                return out;
            }
        });
    }

    /** For a test's own call only: the deliveries' clock runs on by this much. */
    public static void passTime(long millis) {
        timePassed += millis;
    }

    /** Moves an order under way on to where the time since its trade was paid has got it. */
    static void update(JsonObject order) {
        JsonObject shop = order.getAsJsonObject("shopInfo");
        shop.addProperty("phone", number("010", shop.get("shopId").getAsString()));
        int status = order.get("status").getAsInt();
        long paidAt = PaymentHandlers.paidAt(order.get("transId").getAsString());
        if (paidAt == 0 || status >= LocalServer.ORDER_DONE) {
            return;
        }
        long elapsed = System.currentTimeMillis() + timePassed - paidAt;
        int step = (int) Math.min(elapsed / STEP_MILLIS, 3 + TRIP_STEPS);
        int stage = step < 3 ? step : step < 3 + TRIP_STEPS ? 3
                : elapsed < (3 + TRIP_STEPS) * STEP_MILLIS + RIDER_WAIT_SECONDS * 1000L ? 4 : 5;
        order.addProperty("status", STATUSES[stage]);
        order.addProperty("statusDesc", DESCS[stage]);
        // as /order/cancel allows
        order.addProperty("isShowCancelEntrance", STATUSES[stage] < LocalServer.ORDER_DONE ? 1 : 0);
        order.addProperty("payStatus", 1);
        order.addProperty("payTime", paidAt / 1000);
        order.addProperty("shopSessionData", session(order, "shop"));
        // expected at the door when the ride ends (a clock time)
        long arrives = paidAt - timePassed + (3 + TRIP_STEPS) * STEP_MILLIS;
        JsonObject rider = new JsonObject();
        rider.addProperty("status", STATUSES[stage]);
        rider.addProperty("expectArrivalTime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(arrives)));
        order.add("deliveryInfo", rider);
        if (stage < 2) {
            return;
        }
        String orderId = order.get("orderId").getAsString();
        rider.addProperty("riderId", "r-" + orderId);
        rider.addProperty("riderName", "Rider " + orderId.substring(Math.max(0, orderId.length() - 3)));
        rider.addProperty("riderPhone", number("138", orderId + "rider"));
        if (stage >= 3) {
            // along the straight line from the shop to the address, as far as the ride has got
            double done = Math.min(1, (elapsed - 3 * STEP_MILLIS) / (double) (TRIP_STEPS * STEP_MILLIS));
            JsonObject to = order.getAsJsonObject("addressInfo");
            double shopLat = shop.get("lat").getAsDouble();
            double shopLng = shop.get("lng").getAsDouble();
            double toLat = to.has("poiLat") ? to.get("poiLat").getAsDouble() : shopLat;
            double toLng = to.has("poiLng") ? to.get("poiLng").getAsDouble() : shopLng;
            rider.addProperty("riderLat", shopLat + (toLat - shopLat) * done);
            rider.addProperty("riderLng", shopLng + (toLng - shopLng) * done);
        }
        if (stage == 4) {
            rider.addProperty("riderWaitTime", RIDER_WAIT_SECONDS);
            rider.addProperty("riderLatestLeaveTime", arrives / 1000 + RIDER_WAIT_SECONDS);
        }
        order.addProperty("riderSessionData", session(order, "rider"));
    }

    /** The session: a token for the pre-call and, to dial without one, the shared virtual number and an extension. */
    private static String session(JsonObject order, String party) {
        JsonObject tel = new JsonObject();
        tel.addProperty("phone", number("171", party));
        tel.addProperty("cc", "86");
        tel.addProperty("sub_id", number("", token(order, party)).substring(4));
        JsonObject session = new JsonObject();
        session.addProperty("status", 1);
        session.addProperty("virtual_token", token(order, party));
        session.add("virtual_tel", tel);
        return session.toString();
    }

    private static String token(JsonObject order, String party) {
        return "vt-" + number("", "token" + order.get("orderId").getAsString() + party + boundPhones.get(order.get("orderId").getAsString()));
    }

    private static String virtualNumber(JsonObject order, String party) {
        return number("170", order.get("orderId").getAsString() + party + boundPhones.get(order.get("orderId").getAsString()));
    }

    /** A phone number: the prefix and eight digits from the seed. */
    private static String number(String prefix, String seed) {
        return prefix + String.format(Locale.US, "%08d", Math.floorMod(seed.hashCode(), 100000000));
    }
}
