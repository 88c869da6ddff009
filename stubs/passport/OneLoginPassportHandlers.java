// Stand-in for the servers the old login kit (com.didi.one.login) calls: the passport (login way,
// SMS code, code login, captcha, public key and password login, set password, logout, country list),
// the common server's profile and the KD gateway token. Users, codes, captchas and tickets are kept in
// memory. register() adds the paths to the local server replacement (LocalServer); the kit reaches it
// through LoginAPI.setLocalServerUrl(LocalServer.getBaseUrl()). Rules: a phone is 6 to 15 digits; a
// user with a password logs in by password (gkflag 2), else by SMS code (gkflag 1); after three codes
// sent to a phone without a login a captcha is asked (1003) until it is solved; passwords come RSA
// encrypted with the public key handed out. sentCode() and captcha() read what the phone would receive
// and what the captcha image shows.
package passport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import localserver.LocalServer;

public class OneLoginPassportHandlers {
    static final int CAPTCHA_AFTER_CODES = 3;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> codesSent = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, Long> uids = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, KeyPair> rsaKeys = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(200001);

    interface Action {
        JsonObject run(Map<String, String> form, JsonObject q) throws Exception;
    }

    public void register() {
        add("/passport/login/v2/gatekeeper", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = str(q, "cell");
                if (!validCell(cell)) {
                    return reply(-101, "invalid phone");
                }
                JsonObject r = reply(0, null);
                r.addProperty("gkflag", passwords.containsKey(cell) ? "2" : "1");
                r.addProperty("usertype", uids.containsKey(cell) ? "0" : "1");
                r.addProperty("payflag", "0");
                return r;
            }
        });
        add("/passport/login/v2/smsMt", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = str(q, "cell");
                if (!validCell(cell)) {
                    return reply(-101, "invalid phone");
                }
                Integer sent = codesSent.get(cell);
                if (sent != null && sent >= CAPTCHA_AFTER_CODES) {
                    return reply(1003, "captcha required");
                }
                codesSent.put(cell, sent == null ? 1 : sent + 1);
                codes.put(cell, String.format("%04d", random.nextInt(10000)));
                return reply(0, null);
            }
        });
        add("/passport/login/v2/sms", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = str(q, "cell");
                String code = str(q, "code");
                if (cell == null || code == null || !code.equals(codes.get(cell))) {
                    return reply(-302, "wrong code");
                }
                codes.remove(cell);
                return login(cell);
            }
        });
        add("/passport/login/v2/captchaverify", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = str(q, "cell");
                String answer = captchas.get(cell);
                if (answer == null || !answer.equalsIgnoreCase(str(q, "verifycode"))) {
                    return reply(1003, "wrong captcha");
                }
                captchas.remove(cell);
                codesSent.remove(cell);
                return reply(0, null);
            }
        });
        add("/passport/login/v2/getpublickey", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) throws Exception {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024, random);
                KeyPair pair = generator.generateKeyPair();
                String id = UUID.randomUUID().toString();
                rsaKeys.put(id, pair);
                String pem = "-----BEGIN PUBLIC KEY-----\n"
                        + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(pair.getPublic().getEncoded())
                        + "\n-----END PUBLIC KEY-----\n";
                JsonObject r = reply(0, null);
                r.addProperty("pubkey", Base64.getEncoder().encodeToString(pem.getBytes(StandardCharsets.UTF_8)));
                r.addProperty("rsakey", id);
                return r;
            }
        });
        add("/passport/login/v2/password", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) throws Exception {
                String cell = str(q, "cell");
                String password = decrypt(str(q, "rsakey"), str(q, "password"));
                if (password == null) {
                    return reply(-101, "bad public key");
                }
                if (!password.equals(passwords.get(cell))) {
                    return reply(-414, "wrong password");
                }
                return login(cell);
            }
        });
        add("/passport/login/v2/setpassword", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) throws Exception {
                String cell = str(q, "cell");
                String ticket = str(q, "ticket");
                if (ticket == null || !cell.equals(tickets.get(ticket))) {
                    return reply(-101, "not logged in");
                }
                String password = decrypt(str(q, "rsakey"), str(q, "password"));
                if (password == null || password.length() < 6) {
                    return reply(-420, "password too short");
                }
                passwords.put(cell, password);
                return reply(0, null);
            }
        });
        add("/passport/login/logout", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String ticket = str(q, "ticket");
                return ticket != null && tickets.remove(ticket) != null ? reply(0, null) : reply(-101, "not logged in");
            }
        });
        add("/passport/login/getCountryList", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                JsonArray list = new JsonArray();
                list.add(country("China", "+86", 1, 11, "xxx xxxx xxxx", "1"));
                list.add(country("Hong Kong", "+852", 2, 8, "xxxx xxxx", "5", "6", "9"));
                list.add(country("United States", "+1", 3, 10, "xxx xxx xxxx", ""));
                JsonObject r = reply(0, null);
                r.add("countries", list);
                return r;
            }
        });
        add("/passenger/getprofile", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = tickets.get(String.valueOf(form.get("token")));
                if (cell == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("errno", 101);
                    r.addProperty("errmsg", "not logged in");
                    return r;
                }
                JsonObject r = new JsonObject();
                r.addProperty("errno", 0);
                r.addProperty("phone", cell);
                r.addProperty("pid", String.valueOf(uids.get(cell)));
                r.addProperty("nick", "user" + uids.get(cell));
                return r;
            }
        });
        add("/kd/gateway", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                JsonObject body = JsonParser.parseString(form.get("")).getAsJsonObject();
                String ticket = body.has("ticket") ? decode(body.get("ticket").getAsString()) : null;
                String cell = ticket == null ? null : tickets.get(ticket);
                JsonObject r = new JsonObject();
                if (cell == null) {
                    r.addProperty("code", 401);
                    r.addProperty("msg", "bad ticket");
                    return r;
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", "kd-" + UUID.randomUUID());
                data.addProperty("pid", String.valueOf(uids.get(cell)));
                data.addProperty("uid", String.valueOf(uids.get(cell)));
                r.addProperty("code", 200);
                r.add("data", data);
                return r;
            }
        });
        LocalServer.addRawHandler("/captcha", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String key = parseForm(exchange.getRequestURI().getRawQuery()).get("key");
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    text.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                }
                captchas.put(String.valueOf(key), text.toString());
                BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 120, 40);
                g.setColor(Color.BLACK);
                g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
                g.drawString(text.toString(), 20, 30);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                write(exchange, "image/png", png.toByteArray());
            }
        });
    }

    public String sentCode(String cell) {
        return codes.get(cell);
    }

    public String captcha(String cell) {
        return captchas.get(cell);
    }

    public void setPassword(String cell, String password) {
        if (!uids.containsKey(cell)) {
            uids.put(cell, nextUid.getAndIncrement());
        }
        passwords.put(cell, password);
    }

    public boolean isTicketValid(String ticket) {
        return ticket != null && tickets.containsKey(ticket);
    }

    private JsonObject login(String cell) {
        Long uid = uids.get(cell);
        if (uid == null) {
            uid = nextUid.getAndIncrement();
            uids.put(cell, uid);
        }
        codesSent.remove(cell);
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, cell);
        JsonObject r = reply(0, null);
        r.addProperty("ticket", ticket);
        r.addProperty("uid", String.valueOf(uid));
        r.addProperty("pid", String.valueOf(uid));
        r.addProperty("cell", cell);
        r.addProperty("pop", "0");
        r.addProperty("skip", "1");
        return r;
    }

    private String decrypt(String rsakey, String encrypted) throws Exception {
        KeyPair pair = rsakey == null ? null : rsaKeys.get(rsakey);
        if (pair == null || encrypted == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] bytes = Base64.getDecoder().decode(URLDecoder.decode(encrypted, "UTF-8"));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static String decode(String value) {
        return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    private static boolean validCell(String cell) {
        return cell != null && cell.matches("\\d{6,15}");
    }

    private static JsonObject country(String name, String code, int areaId, int maxLen, String format, String... prefixes) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("code", code);
        c.addProperty("area_id", areaId);
        c.addProperty("max_len", maxLen);
        c.addProperty("format", format);
        JsonArray p = new JsonArray();
        for (String prefix : prefixes) {
            if (!prefix.isEmpty()) {
                p.add(prefix);
            }
        }
        c.add("prefixes", p);
        return c;
    }

    private static String str(JsonObject q, String key) {
        return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : null;
    }

    private static JsonObject reply(int errno, String error) {
        JsonObject r = new JsonObject();
        r.addProperty("errno", String.valueOf(errno));
        if (error != null) {
            r.addProperty("error", error);
        }
        return r;
    }

    /** Query and form fields go in the map (a JSON body under ""); the form's "q" is the request JSON. */
    private static void add(String path, final Action action) {
        LocalServer.addRawHandler(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = readBody(exchange.getRequestBody());
                Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/json")) {
                    form.put("", body);
                } else {
                    form.putAll(parseForm(body));
                }
                JsonObject q = form.containsKey("q") ? JsonParser.parseString(form.get("q")).getAsJsonObject() : new JsonObject();
                JsonObject answer;
                try {
                    answer = action.run(form, q);
                } catch (Exception e) {
                    answer = reply(-1, String.valueOf(e));
                }
                write(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void write(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
