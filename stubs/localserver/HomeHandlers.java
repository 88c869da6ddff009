// Stand-in for the app's server (outside code), home part: the user check that tells whether the
// device's place is in one of the data's cities, the red-envelope activity answer, the feed's tags
// and a tag's shops. Registered on LocalServer by register(); the page shown for an unserved city,
// the red envelope's page and the splash pictures are plain ones on this server.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class HomeHandlers {

    static final String CITY_NOT_OPEN_PAGE = "/h5/cityNotOpen";
    /** A place this near a data city's centre is in that city. */
    static final double CITY_RADIUS_KM = 50;

    private HomeHandlers() {
    }

    public static void register() {
        LocalServer.addHandler("/user/check", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                double[] at = r.location();
                boolean served = false;
                for (JsonElement each : LocalServer.data().getAsJsonArray("cities")) {
                    JsonObject city = each.getAsJsonObject();
                    if (LocalServer.distanceKm(at[0], at[1], city.get("lat").getAsDouble(), city.get("lng").getAsDouble())
                            <= CITY_RADIUS_KM) {
                        served = true;
                        break;
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("isWhite", "0");
                out.addProperty("cityStatus", served ? "1" : "0");
                if (!served) {
                    out.addProperty("url", LocalServer.getBaseUrl() + CITY_NOT_OPEN_PAGE);
                }
                return out;
            }
        });
        LocalServer.addHandler("/common/redEnvelopes", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                // the data file's "redEnvelopes" in order: the one after the last shown (popActId), none after the last
                JsonArray list = LocalServer.data().getAsJsonArray("redEnvelopes");
                int next = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAsJsonObject().get("id").getAsInt() == r.intParam("popActId", 0)) {
                        next = i + 1;
                    }
                }
                if (next == list.size()) {
                    return new JsonObject();
                }
                JsonObject envelope = list.get(next).getAsJsonObject().deepCopy();
                envelope.addProperty("popupUrl", LocalServer.getBaseUrl() + envelope.get("popupUrl").getAsString());
                return envelope;
            }
        });
        LocalServer.addHandler("/feed/tag", new LocalServer.Handler() {
            public Object handle(LocalServer.Request r) {
                double[] at = r.location();
                JsonArray tagged = tagShopIds(r.param("tagId"));
                List<JsonObject> shops = new ArrayList<>();
                for (JsonObject shop : LocalServer.nearby(at, true)) {
                    if (tagged.contains(shop.get("shopId"))) {
                        shops.add(shop);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("shops", LocalServer.shopPage(shops, r, at, 0));
                return out;
            }
        });
        page(CITY_NOT_OPEN_PAGE, "text/html; charset=utf-8", "<html><body>This city is not served yet.</body></html>".getBytes(StandardCharsets.UTF_8));
        for (JsonElement each : LocalServer.data().getAsJsonArray("redEnvelopes")) {
            String url = each.getAsJsonObject().get("popupUrl").getAsString();
            page(url, "text/html; charset=utf-8", "<html><body>A red envelope for you.</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        // each splash picture the data names on this server: a plain one-colour PNG
        for (JsonElement each : LocalServer.data().getAsJsonArray("openScreens")) {
            String url = each.getAsJsonObject().get("imageUrl").getAsString();
            if (url.startsWith("/")) {
                BufferedImage picture = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                picture.setRGB(0, 0, 0xFC9153);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(picture, "png", png);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                page(url, "image/png", png.toByteArray());
            }
        }
    }

    /** The feed's tags: those with a shop in range of the place. */
    static JsonObject tags(double[] at) {
        JsonArray tags = new JsonArray();
        for (JsonElement each : LocalServer.data().getAsJsonArray("feedTags")) {
            JsonObject tag = each.getAsJsonObject();
            for (JsonObject shop : LocalServer.nearby(at, true)) {
                if (tag.getAsJsonArray("shopIds").contains(shop.get("shopId"))) {
                    JsonObject out = new JsonObject();
                    out.add("id", tag.get("id"));
                    out.add("name", tag.get("name"));
                    tags.add(out);
                    break;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", tags);
        return out;
    }

    private static JsonArray tagShopIds(String tagId) {
        for (JsonElement each : LocalServer.data().getAsJsonArray("feedTags")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(tagId)) {
                return each.getAsJsonObject().getAsJsonArray("shopIds");
            }
        }
        return new JsonArray();
    }

    private static void page(String path, final String type, final byte[] body) {
        LocalServer.addRawHandler(path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }
}
