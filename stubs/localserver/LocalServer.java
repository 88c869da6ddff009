// Stand-in for the app's server, which can't be had here: a small HTTP server on the JDK's HttpServer,
// bound to a free loopback port, serving the paths CustomerRpcService calls from a data file of cities,
// shops and goods (stubs/localserver/server-data.json, or the file named by -Dlocalserver.data) and
// keeping real state: feed and search are built from the data and the caller's location, cart bills are
// priced from the items and the data's prices, orders are made from the cart (each opening its trade with
// the payment handlers under the order's transId), listed and cancelled,
// addresses saved and deleted. Answers use the app's envelope {url, errno, errmsg, time, data}; a
// broken rule answers errno != 0. Other parts add their paths with addHandler/addRawHandler.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalServer {

    /**
     * Order states the app knows: 0 waiting for payment, 100..500 under way (500 the rider at the door), from 600 on
     * finished (600 cancelled).
     */
    public static final int ORDER_UNPAID = 0;
    public static final int ORDER_DONE = 600;
    public static final int ORDER_CANCELLED = 600;
    /** How long an unpaid order waits for its payment, in seconds (the pay countdown's 15 minutes). */
    static final int PAY_SECONDS = 15 * 60;
    /** The cancel answer's detailed state of an order the user cancelled. */
    public static final int CANCELLED_BY_USER = 901;
    /** Error answers the app's order screens handle. */
    public static final int ERROR_GOODS_INVALID = 41010;
    public static final int ERROR_BAD_REQUEST = 41022;
    public static final int ERROR_MIN_PRICE = 41020;
    public static final int ERROR_NOT_FOUND = 44000;
    public static final int ERROR_CANNOT_CANCEL = 45000;

    /** Answers the app-envelope's data for one request, or throws ApiError for an error answer. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    public static class ApiError extends Exception {
        public final int errno;

        public ApiError(int errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    /** A handler's answer whose envelope also carries the version of its data. */
    public static class Versioned {
        final Object data;
        final int version;

        public Versioned(Object data, int version) {
            this.data = data;
            this.version = version;
        }
    }

    /** One request: its path and its parameters (query and form body together). */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        public double doubleParam(String name) {
            try {
                return Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        public JsonElement json(String name) {
            String text = params.get(name);
            return text == null || text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        }

        /** The delivery address's point when the app has one, else where the user is. */
        public double[] location() {
            double lat = doubleParam("poiLat");
            double lng = doubleParam("poiLng");
            if (lat == 0 && lng == 0) {
                lat = doubleParam("lat");
                lng = doubleParam("lng");
            }
            return new double[]{lat, lng};
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private static final Map<String, HttpHandler> rawHandlers = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private static final Map<String, JsonObject> answers = new HashMap<>();
    /** Each user's profile (nick, head_url), by the user whose sign-in ticket the request's token is. */
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static java.util.function.Function<String, String> ticketOwner;
    private static int nextId = 1;

    private LocalServer() {
    }

    /** Starts on a free loopback port with the default data file; returns the base URL. */
    public static synchronized String start() throws IOException {
        return start(System.getProperty("localserver.data", "stubs/localserver/server-data.json"));
    }

    public static synchronized String start(String dataPath) throws IOException {
        if (server != null) {
            return getBaseUrl();
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        addresses.clear();
        orders.clear();
        answers.clear();
        users.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        server.start();
        return getBaseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized String getBaseUrl() {
        return server == null ? null : "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Adds (or replaces) a path answered in the app's envelope. */
    public static void addHandler(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Adds a path that writes its own answer (other servers' formats). */
    public static void addRawHandler(String path, HttpHandler handler) {
        rawHandlers.put(path, handler);
    }

    /** Tells whose a sign-in ticket is (the sign-in stand-in sets it): the user's id, or null for a ticket it doesn't know. */
    public static void setTicketOwner(java.util.function.Function<String, String> owner) {
        ticketOwner = owner;
    }

    /** The profile of the request's user; a token no sign-in stand-in knows names a user of its own. */
    private static JsonObject userOf(Request r) {
        return userOf(r.param("token"));
    }

    /** The profile of the user whose sign-in ticket the token is (hasIdentity 1: passed the pay server's identity check). */
    static synchronized JsonObject userOf(String token) {
        String owner = ticketOwner == null ? null : ticketOwner.apply(token);
        String key = owner != null ? owner : String.valueOf(token);
        if (!users.containsKey(key)) {
            users.put(key, new JsonObject());
        }
        return users.get(key);
    }

    /** Serves the picture at an address named by its content and answers that address. */
    private static String servePicture(final byte[] picture) {
        String path = "/user/avatar/" + java.util.UUID.nameUUIDFromBytes(picture) + ".jpg";
        addRawHandler(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, picture.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(picture);
                }
            }
        });
        return getBaseUrl() + path;
    }

    /** The loaded data file (cities, shops, goods...), for handlers. */
    public static synchronized JsonObject data() {
        return data;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HttpHandler raw = rawHandlers.get(path);
        if (raw != null) {
            raw.handle(exchange);
            return;
        }
        Handler handler = handlers.get(path);
        if (handler == null) {
            handler = BUILT_IN.get(path);
        }
        if (handler == null) {
            write(exchange, 404, "text/plain", "No such path: " + path);
            return;
        }
        String body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("url", path);
        envelope.addProperty("time", System.currentTimeMillis() / 1000);
        try {
            Object result;
            synchronized (LocalServer.class) {
                result = handler.handle(new Request(path, params, body));
            }
            if (result instanceof Versioned) {
                envelope.addProperty("version", ((Versioned) result).version);
                result = ((Versioned) result).data;
            }
            envelope.addProperty("errno", 0);
            envelope.addProperty("errmsg", "ok");
            envelope.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        } catch (ApiError e) {
            envelope.addProperty("errno", e.errno);
            envelope.addProperty("errmsg", e.getMessage());
        } catch (RuntimeException e) {
            write(exchange, 500, "text/plain", String.valueOf(e));
            return;
        }
        write(exchange, 200, "application/json; charset=utf-8", envelope.toString());
    }

    private static void write(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- the data: shops, goods, distance

    private static List<JsonObject> shops() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement shop : data.getAsJsonArray("shops")) {
            list.add(shop.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject shop(String shopId) throws ApiError {
        for (JsonObject shop : shops()) {
            if (shop.get("shopId").getAsString().equals(shopId)) {
                return shop;
            }
        }
        throw new ApiError(ERROR_NOT_FOUND, "No such shop: " + shopId);
    }

    private static List<JsonObject> items(JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement cate : shop.getAsJsonArray("cates")) {
            for (JsonElement item : cate.getAsJsonObject().getAsJsonArray("items")) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject item(JsonObject shop, String itemId) {
        for (JsonObject item : items(shop)) {
            if (item.get("itemId").getAsString().equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double distance(JsonObject shop, double[] at) {
        return distanceKm(at[0], at[1], shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble());
    }

    private static boolean inRange(JsonObject shop, double[] at) {
        return distance(shop, at) <= shop.get("rangeKm").getAsDouble();
    }

    /** A goods entity: id, name, price, stock and its skus (sold out when stock is 0). */
    private static JsonObject itemInfo(JsonObject shop, JsonObject item) {
        JsonObject out = new JsonObject();
        out.addProperty("itemId", item.get("itemId").getAsString());
        out.addProperty("shopId", shop.get("shopId").getAsString());
        out.addProperty("shopName", shop.get("shopName").getAsString());
        out.addProperty("itemName", item.get("itemName").getAsString());
        out.addProperty("price", item.get("price").getAsLong());
        out.addProperty("stock", item.get("stock").getAsInt());
        // the goods page's delivery time is the goods' own: its shop's
        out.add("deliveryTime", shop.get("deliveryTime"));
        // on sale (status 1); sold out (soldStatus 2) when out of stock, as the app reads goods
        out.addProperty("status", 1);
        out.addProperty("soldStatus", item.get("stock").getAsInt() > 0 ? 1 : 2);
        JsonArray skus = new JsonArray();
        Map<String, JsonArray> attrGroups = new LinkedHashMap<>();
        for (JsonElement s : item.getAsJsonArray("skus")) {
            JsonObject sku = new JsonObject();
            sku.addProperty("skuId", s.getAsJsonObject().get("skuId").getAsString());
            sku.addProperty("itemId", item.get("itemId").getAsString());
            sku.addProperty("itemName", item.get("itemName").getAsString());
            sku.addProperty("price", s.getAsJsonObject().get("price").getAsLong());
            // a goods with options: each sku names its option of each group, and the goods lists the groups
            JsonArray options = s.getAsJsonObject().has("attrInfo") ? s.getAsJsonObject().getAsJsonArray("attrInfo") : new JsonArray();
            sku.add("attrInfo", options.deepCopy());
            for (JsonElement option : options) {
                addOption(attrGroups, option.getAsJsonObject());
            }
            skus.add(sku);
        }
        out.add("skus", skus);
        JsonArray itemAttrInfo = new JsonArray();
        for (Map.Entry<String, JsonArray> group : attrGroups.entrySet()) {
            JsonObject attrs = new JsonObject();
            attrs.addProperty("attrSoldName", group.getKey());
            attrs.add("attrInfo", group.getValue());
            itemAttrInfo.add(attrs);
        }
        out.add("itemAttrInfo", itemAttrInfo);
        return out;
    }

    /** Puts a sku's option into its group (by the group's name, attrSoldName), once: skus share options. */
    private static void addOption(Map<String, JsonArray> groups, JsonObject option) {
        String name = option.get("attrSoldName").getAsString();
        if (!groups.containsKey(name)) {
            groups.put(name, new JsonArray());
        }
        if (!groups.get(name).contains(option)) {
            groups.get(name).add(option.deepCopy());
        }
    }

    /** A shop entity; with goods, its categories and their goods too. */
    private static JsonObject shopInfo(JsonObject shop, double[] at, boolean withGoods) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"shopId", "shopName", "logoImg", "deliveryPrice", "minPrice", "deliveryTime", "saleByMonth", "announce", "lat", "lng"}) {
            out.add(key, shop.get(key));
        }
        // the monthly sales as the list shows them (a rounded count)
        int sales = shop.get("saleByMonth").getAsInt();
        out.addProperty("saleByMonthMists", (sales >= 100 ? (sales / 100 * 100) + "+" : String.valueOf(sales)));
        // open (3) and online (1), as the app reads a shop's status
        out.addProperty("shopStatus", 3);
        out.addProperty("shopBizStatus", 1);
        if (at != null) {
            boolean inRange = inRange(shop, at);
            out.addProperty("outRange", inRange ? 0 : 1);
            out.addProperty("shopDistance", String.format(Locale.US, "%.1fkm", distance(shop, at)));
        }
        if (withGoods) {
            JsonArray cates = new JsonArray();
            for (JsonElement c : shop.getAsJsonArray("cates")) {
                JsonObject cate = new JsonObject();
                cate.add("cateId", c.getAsJsonObject().get("cateId"));
                cate.add("cateName", c.getAsJsonObject().get("cateName"));
                JsonArray goods = new JsonArray();
                for (JsonElement item : c.getAsJsonObject().getAsJsonArray("items")) {
                    goods.add(itemInfo(shop, item.getAsJsonObject()));
                }
                cate.add("items", goods);
                cates.add(cate);
            }
            out.add("cates", cates);
        }
        return out;
    }

    // ---- cart bills and orders

    /**
     * Prices one shop's cart from the data: each sku's price times its amount, the shop's delivery
     * price on top. With checkRules, sold-out or short goods and a total under the shop's minimum
     * are error answers.
     */
    private static JsonObject bill(JsonObject settle, double[] at, boolean checkRules) throws ApiError {
        JsonObject shop = shop(settle.get("shopId").getAsString());
        long orderPrice = 0;
        int count = 0;
        JsonArray outItems = new JsonArray();
        JsonArray inItems = settle.has("items") && settle.get("items").isJsonArray() ? settle.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : inItems) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = item(shop, in.get("itemId").getAsString());
            if (item == null) {
                throw new ApiError(ERROR_GOODS_INVALID, "No such goods: " + in.get("itemId").getAsString());
            }
            JsonObject out = itemInfo(shop, item);
            JsonArray skus = new JsonArray();
            int itemAmount = 0;
            for (JsonElement s : in.has("skus") ? in.getAsJsonArray("skus") : new JsonArray()) {
                JsonObject sku = s.getAsJsonObject();
                int amount = sku.has("amount") ? sku.get("amount").getAsInt() : 0;
                if (amount <= 0) {
                    continue;
                }
                long price = skuPrice(item, sku.has("skuId") ? sku.get("skuId").getAsString() : null);
                JsonObject line = sku.deepCopy();
                line.addProperty("itemId", item.get("itemId").getAsString());
                line.addProperty("itemName", item.get("itemName").getAsString());
                line.addProperty("price", price);
                line.addProperty("totalPrice", price * amount);
                skus.add(line);
                orderPrice += price * amount;
                itemAmount += amount;
            }
            if (checkRules && itemAmount > item.get("stock").getAsInt()) {
                throw new ApiError(ERROR_GOODS_INVALID, item.get("itemName").getAsString() + " is sold out");
            }
            count += itemAmount;
            out.add("skus", skus);
            outItems.add(out);
        }
        long deliveryPrice = count > 0 ? shop.get("deliveryPrice").getAsLong() : 0;
        if (checkRules && orderPrice < shop.get("minPrice").getAsLong()) {
            throw new ApiError(ERROR_MIN_PRICE, "Below the shop's minimum order");
        }
        JsonObject bill = shopInfo(shop, at, false);
        bill.add("items", outItems);
        bill.addProperty("orderPrice", orderPrice);
        bill.addProperty("deliveryPrice", deliveryPrice);
        bill.addProperty("realPrice", orderPrice + deliveryPrice);
        bill.addProperty("realPayPrice", orderPrice + deliveryPrice);
        // the goods count, as the app reads it (the delivery page's foodCount)
        bill.addProperty("coverNum", count);
        return bill;
    }

    private static long skuPrice(JsonObject item, String skuId) {
        for (JsonElement s : item.getAsJsonArray("skus")) {
            if (s.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                return s.getAsJsonObject().get("price").getAsLong();
            }
        }
        return item.get("price").getAsLong();
    }

    static JsonObject order(String orderId) throws ApiError {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            throw new ApiError(ERROR_NOT_FOUND, "No such order: " + orderId);
        }
        DeliveryHandlers.update(order);
        return order;
    }

    private static JsonArray orderList(boolean unfinishedOnly) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        for (JsonObject order : all) {
            DeliveryHandlers.update(order);
            int status = order.get("status").getAsInt();
            if (!unfinishedOnly || status < ORDER_DONE) {
                list.add(order);
            }
        }
        return list;
    }

    /** A place's id, a number as the app reads it: its position. */
    static String poiId(double lat, double lng) {
        return String.format(Locale.US, "%d%07d", Math.round(lat * 1e4), Math.round(lng * 1e4));
    }

    /** A place's address: the name of its city in the data. */
    private static JsonElement cityName(int cityId) {
        for (JsonElement city : data.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("cityId").getAsInt() == cityId) {
                return city.getAsJsonObject().get("name");
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonArray array(List<?> values) {
        return GSON.toJsonTree(values).getAsJsonArray();
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    /**
     * In-range shops nearest first (orderBy 1: most sold first, 2: quickest delivery first, 3: biggest discount
     * first), paged by page/count (the first page numbered firstPage: the home counts from 0, search from 1) or after
     * lastShopId.
     */
    static JsonObject shopPage(List<JsonObject> shops, Request request, double[] at, int firstPage) {
        final int orderBy = request.intParam("orderBy", 0);
        if (orderBy >= 1 && orderBy <= 3) {
            final String key = orderBy == 1 ? "saleByMonth" : orderBy == 2 ? "deliveryTime" : "discount";
            Collections.sort(shops, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int order = a.get(key).getAsInt() - b.get(key).getAsInt();
                    return orderBy == 2 ? order : -order;
                }
            });
        }
        int count = Math.max(1, request.intParam("count", 20));
        int from = Math.max(0, request.intParam("page", firstPage) - firstPage) * count;
        String lastShopId = request.param("lastShopId");
        for (int i = 0; lastShopId != null && i < shops.size(); i++) {
            if (shops.get(i).get("shopId").getAsString().equals(lastShopId)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(shops.size(), from + count); i++) {
            page.add(shopInfo(shops.get(i), at, false));
        }
        JsonObject out = new JsonObject();
        out.add("data", page);
        out.addProperty("hasMore", from + count < shops.size());
        return out;
    }

    static List<JsonObject> nearby(final double[] at, boolean inRange) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : shops()) {
            if (inRange(shop, at) == inRange) {
                list.add(shop);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(a, at), distance(b, at));
            }
        });
        return list;
    }

    private static JsonObject modules(double[] at) {
        JsonArray components = new JsonArray();
        // the goods of the shops nearby (each shop's first in stock): a list whose goods go to the cart
        JsonArray goods = new JsonArray();
        for (JsonObject shop : nearby(at, true)) {
            JsonObject component = new JsonObject();
            component.addProperty("type", "SNM");
            component.add("shop", shopInfo(shop, at, false));
            components.add(component);
            for (JsonObject item : items(shop)) {
                if (item.get("stock").getAsInt() > 0) {
                    goods.add(itemInfo(shop, item));
                    break;
                }
            }
        }
        JsonObject module = new JsonObject();
        module.addProperty("moduleId", "nearby");
        module.addProperty("title", "Nearby");
        module.add("data", components);
        JsonObject out = new JsonObject();
        out.addProperty("queryInterval", data.getAsJsonObject("config").get("refreshTime").getAsLong());
        out.add("data", new JsonArray());
        if (components.size() > 0) {
            out.getAsJsonArray("data").add(module);
            JsonObject goodsList = new JsonObject();
            goodsList.addProperty("type", "RVINM");
            goodsList.add("items", goods);
            JsonObject goodsModule = new JsonObject();
            goodsModule.addProperty("moduleId", "goods");
            goodsModule.addProperty("title", "Goods nearby");
            goodsModule.add("data", new JsonArray());
            goodsModule.getAsJsonArray("data").add(goodsList);
            out.getAsJsonArray("data").add(goodsModule);
        }
        return out;
    }

    private static String newId(String prefix) {
        return prefix + (System.currentTimeMillis() % 100000) + "" + (nextId++);
    }

    private static final Map<String, Handler> BUILT_IN = new HashMap<>();

    static {
        BUILT_IN.put("/common/config", new Handler() {
            public Object handle(Request r) {
                return data.getAsJsonObject("config");
            }
        });
        BUILT_IN.put("/activity/getOpenScreen", new Handler() {
            public Object handle(Request r) {
                // the effective times are in milliseconds, as the app compares them; a picture on this server gets its address
                long now = System.currentTimeMillis();
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("openScreens")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    if (s.get("effectiveTimeFrom").getAsLong() <= now && now <= s.get("effectiveTimeTo").getAsLong()) {
                        if (s.get("imageUrl").getAsString().startsWith("/")) {
                            s.addProperty("imageUrl", getBaseUrl() + s.get("imageUrl").getAsString());
                        }
                        list.add(s);
                    }
                }
                return with("list", list);
            }
        });
        Handler feed = new Handler() {
            public Object handle(Request r) {
                double[] at = r.location();
                JsonObject out = new JsonObject();
                JsonObject shops = shopPage(nearby(at, true), r, at, 0);
                shops.addProperty("title", "Shops nearby");
                out.add("shops", shops);
                JsonObject outRange = new JsonObject();
                JsonArray far = new JsonArray();
                // the shops out of range come after the last page of those in range (the app ends its paging once it has them)
                for (JsonObject shop : shops.get("hasMore").getAsBoolean() ? new ArrayList<JsonObject>() : nearby(at, false)) {
                    far.add(shopInfo(shop, at, false));
                }
                outRange.add("data", far);
                out.add("outRangeShops", outRange);
                out.add("unfinishedOrders", orderList(true));
                out.add("modules", modules(at));
                out.add("tagList", HomeHandlers.tags(at));
                return out;
            }
        };
        BUILT_IN.put("/feed/index", feed);
        BUILT_IN.put("/feed/refreshModule", new Handler() {
            public Object handle(Request r) {
                return with("modules", modules(r.location()));
            }
        });
        BUILT_IN.put("/feed/search", new Handler() {
            public Object handle(Request r) {
                String words = r.param("keywords") == null ? "" : r.param("keywords").trim().toLowerCase(Locale.ROOT);
                double[] at = r.location();
                List<JsonObject> found = new ArrayList<>();
                Map<String, List<JsonObject>> hitsOf = new HashMap<>();
                JsonArray outRange = new JsonArray();
                for (JsonObject shop : shops()) {
                    List<JsonObject> hits = new ArrayList<>();
                    for (JsonObject item : items(shop)) {
                        if (!words.isEmpty() && item.get("itemName").getAsString().toLowerCase(Locale.ROOT).contains(words)) {
                            hits.add(itemInfo(shop, item));
                        }
                    }
                    boolean shopHit = !words.isEmpty() && shop.get("shopName").getAsString().toLowerCase(Locale.ROOT).contains(words);
                    if (!shopHit && hits.isEmpty()) {
                        continue;
                    }
                    if (inRange(shop, at)) {
                        found.add(shop);
                        hitsOf.put(shop.get("shopId").getAsString(), hits);
                    } else {
                        // the out-of-range list reads shops (SNM)
                        JsonObject component = new JsonObject();
                        component.addProperty("type", "SNM");
                        component.add("shop", shopInfo(shop, at, false));
                        outRange.add(component);
                    }
                }
                // the shops found in range, paged as the feed pages (page/count or after lastShopId); hasResult: a next page
                JsonObject page = shopPage(found, r, at, 1);
                JsonArray inRange = new JsonArray();
                for (JsonElement info : page.getAsJsonArray("data")) {
                    info.getAsJsonObject().add("items", array(hitsOf.get(info.getAsJsonObject().get("shopId").getAsString())));
                    JsonObject component = new JsonObject();
                    component.addProperty("type", "SIM");
                    component.add("shop", info);
                    inRange.add(component);
                }
                JsonObject out = new JsonObject();
                out.addProperty("recId", newId("rec"));
                out.addProperty("hasResult", inRange.size() > 0);
                JsonObject rsp = new JsonObject();
                rsp.add("modules", inRange);
                rsp.addProperty("hasResult", page.get("hasMore").getAsBoolean());
                out.add("searchRsp", rsp);
                JsonObject far = new JsonObject();
                far.add("modules", outRange);
                far.addProperty("hasResult", outRange.size() > 0);
                out.add("outRangeRsp", far);
                return out;
            }
        });
        BUILT_IN.put("/feed/recommend", new Handler() {
            public Object handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonElement word : data.getAsJsonArray("hotWords")) {
                    JsonObject item = new JsonObject();
                    item.add("keyword", word);
                    // type 1: a word that a tap searches
                    item.addProperty("type", 1);
                    list.add(item);
                }
                JsonObject out = with("recommend", list);
                out.addProperty("recId", newId("rec"));
                return out;
            }
        });
        Handler shopIndex = new Handler() {
            public Object handle(Request r) throws ApiError {
                return shopInfo(shop(r.param("shopId")), r.location(), true);
            }
        };
        BUILT_IN.put("/shop/index", shopIndex);
        BUILT_IN.put("/shop/detail", shopIndex);
        BUILT_IN.put("/item/detail", new Handler() {
            public Object handle(Request r) throws ApiError {
                for (JsonObject shop : shops()) {
                    JsonObject item = item(shop, r.param("itemId"));
                    if (item != null) {
                        JsonObject out = itemInfo(shop, item);
                        if (r.intParam("needShopInfo", 0) == 1) {
                            out.add("shopInfo", shopInfo(shop, r.location(), false));
                        }
                        return out;
                    }
                }
                throw new ApiError(ERROR_NOT_FOUND, "No such goods: " + r.param("itemId"));
            }
        });
        BUILT_IN.put("/cart/format", new Handler() {
            public Object handle(Request r) throws ApiError {
                JsonArray settle = new JsonArray();
                JsonElement shops = r.json("settleShops");
                for (JsonElement e : shops.isJsonArray() ? shops.getAsJsonArray() : new JsonArray()) {
                    JsonObject bill = bill(e.getAsJsonObject(), r.location(), false);
                    CartCoupons.apply(shop(bill.get("shopId").getAsString()), e.getAsJsonObject(), bill, userOf(r).has("hasIdentity"));
                    bill.addProperty("sn", newId("sn"));
                    settle.add(bill);
                }
                JsonObject out = with("settleShops", settle);
                out.addProperty("hasIdentity", userOf(r).has("hasIdentity") ? 1 : 0);
                return out;
            }
        });
        BUILT_IN.put("/order/create", new Handler() {
            public Object handle(Request r) throws ApiError {
                JsonElement settle = r.json("settleShop");
                JsonElement address = r.json("addressInfo");
                if (!settle.isJsonObject() || !address.isJsonObject()) {
                    throw new ApiError(ERROR_BAD_REQUEST, "A cart and a delivery address are needed");
                }
                String sn = r.param("sn");
                for (JsonObject order : orders.values()) {
                    if (sn != null && !sn.isEmpty() && sn.equals(order.get("sn").getAsString())) {
                        return order;
                    }
                }
                double[] to = {address.getAsJsonObject().has("poiLat") ? address.getAsJsonObject().get("poiLat").getAsDouble() : 0,
                        address.getAsJsonObject().has("poiLng") ? address.getAsJsonObject().get("poiLng").getAsDouble() : 0};
                JsonObject bill = bill(settle.getAsJsonObject(), to, true);
                JsonObject shop = shop(bill.get("shopId").getAsString());
                CartCoupons.apply(shop, settle.getAsJsonObject(), bill, userOf(r).has("hasIdentity"));
                if (!inRange(shop, to)) {
                    throw new ApiError(ERROR_BAD_REQUEST, "The address is out of the shop's delivery range");
                }
                JsonArray skus = new JsonArray();
                for (JsonElement item : bill.getAsJsonArray("items")) {
                    JsonObject stockItem = item(shop, item.getAsJsonObject().get("itemId").getAsString());
                    for (JsonElement sku : item.getAsJsonObject().getAsJsonArray("skus")) {
                        skus.add(sku);
                        stockItem.addProperty("stock", stockItem.get("stock").getAsInt() - sku.getAsJsonObject().get("amount").getAsInt());
                    }
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderId", newId("o"));
                order.addProperty("sn", sn == null ? "" : sn);
                order.addProperty("createTime", System.currentTimeMillis() / 1000);
                order.addProperty("stopPayTime", order.get("createTime").getAsLong() + PAY_SECONDS);
                order.addProperty("status", ORDER_UNPAID);
                order.addProperty("statusDesc", "Waiting for payment");
                order.addProperty("payStatus", 0);
                order.addProperty("payType", r.intParam("payType", 0));
                order.addProperty("remark", r.param("remark") == null ? "" : r.param("remark"));
                for (String key : new String[]{"orderPrice", "deliveryPrice", "realPrice", "realPayPrice"}) {
                    order.add(key, bill.get(key));
                }
                order.add("skus", skus);
                order.add("addressInfo", address);
                order.add("shopInfo", shopInfo(shop, to, false));
                order.addProperty("isShowCancelEntrance", 1);
                order.addProperty("transId", "trade-" + order.get("orderId").getAsString());
                orders.put(order.get("orderId").getAsString(), order);
                PaymentHandlers.openTrade(order.get("transId").getAsString(), order.get("realPayPrice").getAsLong(), order,
                        CartCoupons.applied(bill, userOf(r).has("hasIdentity")));
                return order;
            }
        });
        BUILT_IN.put("/order/cancel", new Handler() {
            public Object handle(Request r) throws ApiError {
                JsonObject order = order(r.param("orderId"));
                if (order.get("status").getAsInt() >= ORDER_DONE) {
                    throw new ApiError(ERROR_CANNOT_CANCEL, "This order can no longer be cancelled");
                }
                order.addProperty("status", ORDER_CANCELLED);
                order.addProperty("statusDesc", "Cancelled");
                order.addProperty("isShowCancelEntrance", 0);
                JsonObject shop = shop(order.getAsJsonObject("shopInfo").get("shopId").getAsString());
                for (JsonElement sku : order.getAsJsonArray("skus")) {
                    JsonObject item = item(shop, sku.getAsJsonObject().get("itemId").getAsString());
                    item.addProperty("stock", item.get("stock").getAsInt() + sku.getAsJsonObject().get("amount").getAsInt());
                }
                // the cancel answer's status is the order's detailed state: cancelled by the user
                JsonObject out = new JsonObject();
                out.addProperty("status", CANCELLED_BY_USER);
                out.add("statusDesc", order.get("statusDesc"));
                return out;
            }
        });
        BUILT_IN.put("/order/detail", new Handler() {
            public Object handle(Request r) throws ApiError {
                return order(r.param("orderId"));
            }
        });
        BUILT_IN.put("/order/detailBatch", new Handler() {
            public Object handle(Request r) throws ApiError {
                JsonArray list = new JsonArray();
                for (String id : (r.param("orderIds") == null ? "" : r.param("orderIds")).split(",")) {
                    if (!id.trim().isEmpty()) {
                        list.add(order(id.trim()));
                    }
                }
                return with("orders", list);
            }
        });
        BUILT_IN.put("/order/unfinished", new Handler() {
            public Object handle(Request r) {
                return with("orders", orderList(true));
            }
        });
        BUILT_IN.put("/order/getList", new Handler() {
            public Object handle(Request r) {
                JsonArray waiting = new JsonArray();
                JsonArray done = new JsonArray();
                for (JsonElement e : orderList(false)) {
                    JsonObject order = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("orderId", order.get("orderId"));
                    item.add("shopId", order.getAsJsonObject("shopInfo").get("shopId"));
                    item.add("shopName", order.getAsJsonObject("shopInfo").get("shopName"));
                    item.add("orderStatus", order.get("status"));
                    item.add("realPayPrice", order.get("realPayPrice"));
                    item.add("hisStatus", order.get("statusDesc"));
                    // the expected arrival (none for an order never paid)
                    JsonObject delivery = order.getAsJsonObject("deliveryInfo");
                    item.addProperty("setupTime", delivery == null ? "" : delivery.get("expectArrivalTime").getAsString());
                    JsonArray skus = order.getAsJsonArray("skus");
                    item.addProperty("itemNum", skus.size());
                    item.add("itemName", skus.size() > 0 ? skus.get(0).getAsJsonObject().get("itemName") : JsonNull.INSTANCE);
                    (order.get("status").getAsInt() < ORDER_DONE ? waiting : done).add(item);
                }
                JsonObject out = new JsonObject();
                out.add("orderWaiting", waiting);
                out.add("orderDone", done);
                out.addProperty("haveNext", 0);
                out.addProperty("orderNum", waiting.size() + done.size());
                return out;
            }
        });
        BUILT_IN.put("/order/del", new Handler() {
            public Object handle(Request r) throws ApiError {
                JsonObject order = order(r.param("orderId"));
                if (order.get("status").getAsInt() < ORDER_DONE) {
                    throw new ApiError(ERROR_CANNOT_CANCEL, "An order under way can't be deleted");
                }
                orders.remove(r.param("orderId"));
                return new JsonObject();
            }
        });
        BUILT_IN.put("/order/remarkTags", new Handler() {
            public Object handle(Request r) {
                return with("remarkTags", data.getAsJsonArray("remarkTags"));
            }
        });
        Handler addressList = new Handler() {
            public Object handle(Request r) {
                return with("addressList", array(new ArrayList<>(addresses.values())));
            }
        };
        BUILT_IN.put("/address/list", addressList);
        BUILT_IN.put("/address/addressList", addressList);
        BUILT_IN.put("/address/create", new Handler() {
            public Object handle(Request r) throws ApiError {
                if (r.param("name") == null || r.param("name").isEmpty() || r.param("addrPhone") == null || r.param("addrPhone").isEmpty()) {
                    throw new ApiError(ERROR_BAD_REQUEST, "A name and a phone are needed");
                }
                String aid = r.param("addrAid");
                if (aid == null || aid.isEmpty() || !addresses.containsKey(aid)) {
                    // the app reads an address id as a number (0 or none: not a saved address)
                    aid = newId("");
                }
                JsonObject address = new JsonObject();
                address.addProperty("aid", aid);
                address.addProperty("name", r.param("name"));
                address.addProperty("phone", r.param("addrPhone"));
                address.addProperty("cityId", r.intParam("addrPoiCityId", 0));
                address.addProperty("city", r.param("addrCity"));
                address.addProperty("houseNumber", r.param("houseNumber"));
                address.addProperty("poiId", r.param("addrPoiId"));
                address.addProperty("poiLat", r.doubleParam("addrPoiLat"));
                address.addProperty("poiLng", r.doubleParam("addrPoiLng"));
                address.addProperty("poiDisplayName", r.param("addrPoiDisplayName"));
                address.addProperty("poiAddress", r.param("addrPoiAddress"));
                address.addProperty("createTime", System.currentTimeMillis() / 1000);
                addresses.put(aid, address);
                return address;
            }
        });
        BUILT_IN.put("/address/delete", new Handler() {
            public Object handle(Request r) throws ApiError {
                if (addresses.remove(r.param("aid")) == null) {
                    throw new ApiError(ERROR_NOT_FOUND, "No such address: " + r.param("aid"));
                }
                return array(new ArrayList<>(addresses.values()));
            }
        });
        Handler poiList = new Handler() {
            public Object handle(Request r) {
                double[] at = {r.doubleParam("pinLat"), r.doubleParam("pinLng")};
                if (at[0] == 0 && at[1] == 0) {
                    at = r.location();
                }
                JsonArray pois = new JsonArray();
                for (JsonObject shop : nearby(at, true)) {
                    JsonObject poi = new JsonObject();
                    poi.addProperty("poiId", poiId(shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble()));
                    poi.addProperty("displayName", shop.get("shopName").getAsString());
                    poi.add("address", cityName(shop.get("cityId").getAsInt()));
                    poi.add("lat", shop.get("lat"));
                    poi.add("lng", shop.get("lng"));
                    poi.add("cityId", shop.get("cityId"));
                    pois.add(poi);
                }
                return with("poiList", pois);
            }
        };
        BUILT_IN.put("/address/poiList", poiList);
        BUILT_IN.put("/address/nearRecommend", new Handler() {
            public Object handle(Request r) {
                // The delivery point for the pin: the nearest saved address, else the pin itself as a place in the
                // nearest city.
                final double[] at = {r.doubleParam("pinLat"), r.doubleParam("pinLng")};
                Comparator<JsonObject> nearer = new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Double.compare(distanceKm(at[0], at[1], a.get(a.has("poiLat") ? "poiLat" : "lat").getAsDouble(), a.get(a.has("poiLng") ? "poiLng" : "lng").getAsDouble()),
                                distanceKm(at[0], at[1], b.get(b.has("poiLat") ? "poiLat" : "lat").getAsDouble(), b.get(b.has("poiLng") ? "poiLng" : "lng").getAsDouble()));
                    }
                };
                JsonObject out = new JsonObject();
                out.addProperty("hasAddress", !addresses.isEmpty());
                out.addProperty("nearAddressNum", addresses.size());
                if (!addresses.isEmpty()) {
                    out.add("address", Collections.min(addresses.values(), nearer));
                    return out;
                }
                List<JsonObject> cities = new ArrayList<>();
                for (JsonElement city : data.getAsJsonArray("cities")) {
                    cities.add(city.getAsJsonObject());
                }
                JsonObject city = Collections.min(cities, nearer);
                JsonObject place = new JsonObject();
                place.addProperty("poiId", poiId(at[0], at[1]));
                place.addProperty("poiLat", at[0]);
                place.addProperty("poiLng", at[1]);
                place.add("cityId", city.get("cityId"));
                place.add("city", city.get("name"));
                place.add("poiDisplayName", city.get("name"));
                place.add("poiAddress", city.get("name"));
                out.add("address", place);
                out.addProperty("isPoi", true);
                return out;
            }
        });
        BUILT_IN.put("/address/textSearch", new Handler() {
            public Object handle(Request r) {
                String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
                int cityId = r.intParam("queryCityId", 0);
                JsonArray hits = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("cities")) {
                    JsonObject city = e.getAsJsonObject();
                    if ((cityId == 0 || cityId == city.get("cityId").getAsInt()) && !query.isEmpty()
                            && city.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                        JsonObject poi = new JsonObject();
                        poi.addProperty("poiId", poiId(city.get("lat").getAsDouble(), city.get("lng").getAsDouble()));
                        poi.add("displayName", city.get("name"));
                        poi.add("address", city.get("name"));
                        poi.add("cityId", city.get("cityId"));
                        poi.add("lat", city.get("lat"));
                        poi.add("lng", city.get("lng"));
                        hits.add(poi);
                    }
                }
                for (JsonObject shop : shops()) {
                    if ((cityId == 0 || cityId == shop.get("cityId").getAsInt()) && !query.isEmpty()
                            && shop.get("shopName").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                        JsonObject poi = new JsonObject();
                        poi.addProperty("poiId", poiId(shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble()));
                        poi.add("displayName", shop.get("shopName"));
                        poi.add("address", cityName(shop.get("cityId").getAsInt()));
                        poi.add("cityId", shop.get("cityId"));
                        poi.add("lat", shop.get("lat"));
                        poi.add("lng", shop.get("lng"));
                        hits.add(poi);
                    }
                }
                return with("poiList", hits);
            }
        });
        BUILT_IN.put("/address/citySorts", new Handler() {
            public Object handle(Request r) {
                Map<String, JsonArray> groups = new java.util.TreeMap<>();
                for (JsonElement e : data.getAsJsonArray("cities")) {
                    JsonObject city = e.getAsJsonObject();
                    String letter = city.get("name").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
                    if (!groups.containsKey(letter)) {
                        groups.put(letter, new JsonArray());
                    }
                    JsonObject out = new JsonObject();
                    out.add("cityId", city.get("cityId"));
                    out.add("name", city.get("name"));
                    groups.get(letter).add(out);
                }
                JsonArray sorts = new JsonArray();
                for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                    JsonObject sort = new JsonObject();
                    sort.addProperty("name", group.getKey());
                    sort.add("cities", group.getValue());
                    sorts.add(sort);
                }
                return new Versioned(sorts, data.get("cityVersion").getAsInt());
            }
        });
        BUILT_IN.put("/action/tabIn", new Handler() {
            public Object handle(Request r) throws ApiError {
                if (r.param("pinLat") == null || r.param("pinLng") == null) {
                    throw new ApiError(ERROR_BAD_REQUEST, "A place is needed");
                }
                return new JsonObject();
            }
        });
        BUILT_IN.put("/push/joinpush", new Handler() {
            public Object handle(Request r) throws ApiError {
                if (r.param("phone") == null || r.param("phone").isEmpty()) {
                    throw new ApiError(ERROR_BAD_REQUEST, "A phone is needed");
                }
                return new JsonObject();
            }
        });
        BUILT_IN.put("/push/uploadPushInfo", new Handler() {
            public Object handle(Request r) throws ApiError {
                if (r.param("cid") == null || r.param("cid").isEmpty()) {
                    throw new ApiError(ERROR_BAD_REQUEST, "A push id is needed");
                }
                return new JsonObject();
            }
        });
        BUILT_IN.put("/comment/answerQuestion", new Handler() {
            public Object handle(Request r) throws ApiError {
                order(r.param("orderId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("questionId", r.intParam("questionId", 0));
                answer.addProperty("questionItemId", r.intParam("questionItemId", 0));
                answers.put(r.param("orderId"), answer);
                return answer;
            }
        });
        BUILT_IN.put("/user/getUserInfo", new Handler() {
            public Object handle(Request r) {
                return userOf(r);
            }
        });
        BUILT_IN.put("/user/updateUserInfo", new Handler() {
            public Object handle(Request r) {
                JsonObject user = userOf(r);
                if (r.param("nickName") != null) {
                    user.addProperty("nick", r.param("nickName"));
                }
                // the picture comes as base64 (empty: no new picture)
                if (r.param("headImg") != null && !r.param("headImg").isEmpty()) {
                    user.addProperty("head_url", servePicture(java.util.Base64.getMimeDecoder().decode(r.param("headImg"))));
                }
                // the update answers in the names the app's UpdateUserInfoEntity reads
                JsonObject updated = new JsonObject();
                updated.add("nickName", user.get("nick"));
                updated.add("headUrl", user.get("head_url"));
                return updated;
            }
        });
    }
}
