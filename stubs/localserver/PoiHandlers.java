// Stand-in for the POI and common-address servers the address SDK calls (its own answer formats, not the app's
// envelope): places are the data file's shops and city centres. /poiservice/reversegeolist and /addrrecommend (shown above the input box, pushtop 1) give
// the places nearest the point sent (from_lat/from_lng, else plat/plng); /poiservice/reversegeo the nearest place and city of select_lat/select_lng; /suggestion the places of the city whose
// name holds the query; /sendaddresshistory keeps the picked place; /citylist the cities by first letter when the
// data's version is newer than the one sent; /fav/gets|update|delete keep each user's (token's) home and company.
// Hook: PoiHandlers.register() after LocalServer.start(); the SDK finds it through the settings
// "poibase.url" and "address.common.url" = LocalServer.getBaseUrl().
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class PoiHandlers {

    private static final int NEAREST = 10;
    /** token -> (name -> common address) */
    private static final Map<String, Map<String, JsonObject>> favorites = new HashMap<>();
    /** Places the picker sent back as chosen, newest last. */
    public static final List<Map<String, String>> history = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private PoiHandlers() {
    }

    public static void register() {
        favorites.clear();
        history.clear();
        LocalServer.addRawHandler("/poiservice/reversegeolist", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                JsonObject o = ok();
                JsonObject city = nearestCity(point(p));
                o.add("cityid", city.get("cityId"));
                o.add("city", city.get("name"));
                o.add("result", nearest(point(p)));
                return o;
            }
        }));
        LocalServer.addRawHandler("/poiservice/reversegeo", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                double[] at = {toDouble(p.get("select_lat")), toDouble(p.get("select_lng"))};
                JsonObject city = nearestCity(at);
                JsonObject info = nearest(at).get(0).getAsJsonObject();
                info.add("poi_id", info.get("uid"));
                JsonObject poi = new JsonObject();
                poi.add("base_info", info);
                JsonArray result = new JsonArray();
                result.add(poi);
                JsonObject o = ok();
                o.add("city_id", city.get("cityId"));
                o.add("city", city.get("name"));
                o.add("result", result);
                return o;
            }
        }));
        LocalServer.addRawHandler("/poiservice/addrrecommend", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                JsonObject o = ok();
                o.add("addrlist", nearest(point(p)));
                o.addProperty("pushtop", 1);
                return o;
            }
        }));
        LocalServer.addRawHandler("/poiservice/suggestion", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                String query = p.containsKey("query") ? p.get("query").toLowerCase(Locale.ROOT) : "";
                int cityId = toInt(p.get("cityid"));
                JsonArray hits = new JsonArray();
                for (JsonObject place : places()) {
                    if ((cityId <= 0 || cityId == place.get("city_id").getAsInt()) && !query.isEmpty()
                            && place.get("displayname").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                        hits.add(place);
                    }
                }
                JsonObject o = ok();
                o.add("result", hits);
                return o;
            }
        }));
        LocalServer.addRawHandler("/poiservice/sendaddresshistory", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                history.add(p);
                return ok();
            }
        }));
        LocalServer.addRawHandler("/poiservice/citylist", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                int version = LocalServer.data().get("cityVersion").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("version", version);
                JsonArray groups = new JsonArray();
                if (toInt(p.get("version")) < version) {
                    Map<String, JsonArray> byLetter = new TreeMap<>();
                    for (JsonElement e : LocalServer.data().getAsJsonArray("cities")) {
                        JsonObject c = e.getAsJsonObject();
                        String letter = c.get("name").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
                        JsonObject city = new JsonObject();
                        city.add("cityid", c.get("cityId"));
                        city.add("name", c.get("name"));
                        if (!byLetter.containsKey(letter)) {
                            byLetter.put(letter, new JsonArray());
                        }
                        byLetter.get(letter).add(city);
                    }
                    for (Map.Entry<String, JsonArray> entry : byLetter.entrySet()) {
                        JsonObject group = new JsonObject();
                        group.addProperty("name", entry.getKey());
                        group.add("cities", entry.getValue());
                        groups.add(group);
                    }
                }
                o.add("groups", groups);
                return o;
            }
        }));
        LocalServer.addRawHandler("/fav/gets", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                JsonArray list = new JsonArray();
                for (JsonObject address : favoritesOf(p.get("token")).values()) {
                    list.add(address);
                }
                JsonObject o = ok();
                o.add("common_address", list);
                return o;
            }
        }));
        LocalServer.addRawHandler("/fav/update", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                JsonObject address = new JsonObject();
                address.addProperty("name", p.get("name"));
                address.addProperty("displayname", p.get("displayname"));
                address.addProperty("address", p.get("addr"));
                address.addProperty("lat", toDouble(p.get("lat")));
                address.addProperty("lng", toDouble(p.get("lng")));
                address.addProperty("city_id", toInt(p.get("cityid")));
                favoritesOf(p.get("token")).put(p.get("name"), address);
                return ok();
            }
        }));
        LocalServer.addRawHandler("/fav/delete", json(new Answer() {
            public JsonObject answer(Map<String, String> p) {
                favoritesOf(p.get("token")).remove(p.get("name"));
                return ok();
            }
        }));
    }

    /** A test's view of a user's saved home/company, by name. */
    public static synchronized Map<String, JsonObject> favoritesOf(String token) {
        String key = token == null ? "" : token;
        if (!favorites.containsKey(key)) {
            favorites.put(key, new LinkedHashMap<String, JsonObject>());
        }
        return favorites.get(key);
    }

    private interface Answer {
        JsonObject answer(Map<String, String> params);
    }

    private static HttpHandler json(final Answer answer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                JsonObject result;
                synchronized (PoiHandlers.class) {
                    result = answer.answer(params);
                }
                byte[] bytes = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        };
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty() || text.startsWith("{")) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        return o;
    }

    private static double[] point(Map<String, String> p) {
        double lat = toDouble(p.get("from_lat"));
        double lng = toDouble(p.get("from_lng"));
        if (lat == 0 && lng == 0) {
            lat = toDouble(p.get("plat"));
            lng = toDouble(p.get("plng"));
        }
        return new double[]{lat, lng};
    }

    /** Shops and city centres as the SDK's places. */
    private static List<JsonObject> places() {
        List<JsonObject> places = new ArrayList<>();
        Map<Integer, String> cityNames = new HashMap<>();
        for (JsonElement e : LocalServer.data().getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            cityNames.put(c.get("cityId").getAsInt(), c.get("name").getAsString());
            places.add(place(LocalServer.poiId(c.get("lat").getAsDouble(), c.get("lng").getAsDouble()), c.get("name").getAsString(),
                    c.get("name").getAsString(), c, c.get("cityId").getAsInt(), c.get("name").getAsString()));
        }
        for (JsonElement e : LocalServer.data().getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            int cityId = s.get("cityId").getAsInt();
            places.add(place(LocalServer.poiId(s.get("lat").getAsDouble(), s.get("lng").getAsDouble()), s.get("shopName").getAsString(),
                    cityNames.get(cityId), s, cityId, cityNames.get(cityId)));
        }
        return places;
    }

    private static JsonObject place(String uid, String name, String address, JsonObject at, int cityId, String cityName) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("displayname", name);
        o.addProperty("address", address);
        o.add("lat", at.get("lat"));
        o.add("lng", at.get("lng"));
        o.addProperty("city_id", cityId);
        o.addProperty("city_name", cityName);
        return o;
    }

    private static JsonArray nearest(final double[] at) {
        List<JsonObject> places = places();
        Collections.sort(places, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(km(a, at), km(b, at));
            }
        });
        JsonArray result = new JsonArray();
        for (int i = 0; i < places.size() && i < NEAREST; i++) {
            result.add(places.get(i));
        }
        return result;
    }

    private static JsonObject nearestCity(final double[] at) {
        JsonObject best = null;
        for (JsonElement e : LocalServer.data().getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (best == null || km(c, at) < km(best, at)) {
                best = c;
            }
        }
        return best;
    }

    private static double km(JsonObject place, double[] at) {
        return LocalServer.distanceKm(place.get("lat").getAsDouble(), place.get("lng").getAsDouble(), at[0], at[1]);
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
