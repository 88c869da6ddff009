// Stand-in for the app's server (outside code), home part: the user check that tells whether the
// delivery point's city is served, and the red-envelope activity answer. Registered on LocalServer
// by register(); the page shown for an unserved city is a plain one on this server.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class HomeHandlers {

    static final String CITY_NOT_OPEN_PAGE = "/h5/cityNotOpen";

    private HomeHandlers() {
    }

    public static void register() {
        LocalServer.addHandler("/user/check", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                double[] at = r.location();
                boolean served = false;
                for (JsonElement each : LocalServer.data().getAsJsonArray("shops")) {
                    JsonObject shop = each.getAsJsonObject();
                    if (LocalServer.distanceKm(at[0], at[1], shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble())
                            <= shop.get("rangeKm").getAsDouble()) {
                        served = true;
                        break;
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("isWhite", "1");
                out.addProperty("cityStatus", served ? "1" : "0");
                if (!served) {
                    out.addProperty("url", LocalServer.getBaseUrl() + CITY_NOT_OPEN_PAGE);
                }
                return out;
            }
        });
        LocalServer.addHandler("/common/redEnvelopes", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                // Activities come from the data file's "redEnvelopes" list, matched by popActId.
                JsonElement list = LocalServer.data().get("redEnvelopes");
                if (list != null) {
                    for (JsonElement each : list.getAsJsonArray()) {
                        if (each.getAsJsonObject().get("id").getAsInt() == r.intParam("popActId", 0)) {
                            return each;
                        }
                    }
                }
                return new JsonObject();
            }
        });
        LocalServer.addRawHandler(CITY_NOT_OPEN_PAGE, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] page = "<html><body>This city is not served yet.</body></html>".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
            }
        });
    }
}
