// Stand-in for the servers the old login kit (com.didi.one.login) calls: the passport (login way,
// SMS code, code login, captcha, public key and password login, set password (answered as a login,
// with a new ticket of the user), logout, country list, code check, ott, ticket refresh and exchange,
// change of phone number, account withdrawal), the SMS
// gateway's upstream-SMS login code, the common server's profile and the KD gateway token. Users, codes, captchas and tickets are kept in
// memory. register() adds the paths to the local server replacement (LocalServer); the kit reaches it
// through LoginAPI.setLocalServerUrl(LocalServer.getBaseUrl()). Rules: a phone is 6 to 15 digits; a
// user with a password logs in by password (gkflag 2), else by SMS code (gkflag 1); after three codes
// sent to a phone without a login a captcha is asked (1003) until it is solved; passwords come RSA
// encrypted with the public key handed out; a code login answers pop=1 while the account has no
// password; a number the SMS channel can't reach (setSmsUnreachable) gets 1002 and a voice code; an
// upstream-SMS code logs in once receiveSms() has delivered its text to the gateway number. sentCode()
// and captcha() read what the phone would receive and what the captcha image shows.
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
    private final Map<String, String> verifiedCaptchas = new ConcurrentHashMap<>();
    private final Map<String, String> newCellCodes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> newCellCaptchaPassed = new ConcurrentHashMap<>();
    private final Map<String, String> upstreamCodes = new ConcurrentHashMap<>();
    private final Map<String, String> otts = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> withdrawBlocks = new ConcurrentHashMap<>();
    private final Map<String, Boolean> smsUnreachable = new ConcurrentHashMap<>();
    private final Map<String, Boolean> voiceCodes = new ConcurrentHashMap<>();
    static final String GATEWAY_NUMBER = "10690001";
    static final String[] COUNTRY_CODES = {"+852", "+86", "+1"};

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
                boolean voice = "1".equals(str(q, "smstype"));
                if (!voice && smsUnreachable.containsKey(cell)) {
                    return reply(1002, "SMS can't reach this number, get the code by a voice call?");
                }
                codesSent.put(cell, sent == null ? 1 : sent + 1);
                codes.put(cell, newCode());
                voiceCodes.put(cell, voice);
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
                verifiedCaptchas.put(cell, answer);
                if ("true".equals(str(q, "sendsms"))) {
                    codesSent.put(cell, 1);
                    codes.put(cell, newCode());
                    voiceCodes.put(cell, false);
                }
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
                String code = str(q, "code");
                if (code != null && !code.equals(codes.get(cell))) {
                    return reply(-302, "wrong code");
                }
                String password = decrypt(str(q, "rsakey"), str(q, "password"));
                if (password == null || password.length() < 6) {
                    return reply(-420, "password too short");
                }
                passwords.put(cell, password);
                if (code != null) {
                    codes.remove(cell);
                }
                return login(cell);
            }
        });
        add("/passport/login/v2/smsVerify", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = str(q, "cell");
                if (!isOwner(str(q, "ticket"), cell)) {
                    return reply(-101, "not logged in");
                }
                String code = str(q, "code");
                return code != null && code.equals(codes.get(cell)) ? reply(0, null) : reply(-302, "wrong code");
            }
        });
        add("/passport/login/ott", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = ownerOf(str(q, "ticket"));
                if (cell == null) {
                    return reply(-101, "not logged in");
                }
                String ott = UUID.randomUUID().toString().replace("-", "");
                otts.put(ott, cell);
                JsonObject r = reply(0, null);
                r.addProperty("ott", ott);
                return r;
            }
        });
        add("/passport/login/refreshTicket", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = ownerOf(str(q, "ticket"));
                if (cell == null) {
                    return reply(-101, "not logged in");
                }
                tickets.remove(str(q, "ticket"));
                return login(cell);
            }
        });
        add("/passport/login/echo/ticketrefresh", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = ownerOf(str(q, "ticket"));
                if (cell == null) {
                    return reply(-101, "not logged in");
                }
                tickets.remove(str(q, "ticket"));
                return login(cell);
            }
        });
        add("/passport/login/v2/changeCellCheck", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                if (!isOwner(str(q, "ticket"), str(q, "cell"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("errno", -101);
                    r.addProperty("error", "Please log in again");
                    return r;
                }
                JsonArray hints = new JsonArray();
                hints.add("After the change you log in with the new number");
                hints.add("The old number can no longer log in to this account");
                JsonObject r = new JsonObject();
                r.addProperty("errno", 0);
                r.add("data", hints);
                return r;
            }
        });
        add("/passport/login/v2/smsMtNcu", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String full = decode(str(q, "cell"));
                String cell = bareCell(full);
                if (!validCell(cell)) {
                    return reply(-101, "invalid phone");
                }
                String captcha = str(q, "verifycode");
                if (captcha != null) {
                    String key = full.startsWith("+86") ? cell : full;
                    String answer = captchas.get(key);
                    if (answer == null || !answer.equalsIgnoreCase(captcha)) {
                        return reply(-302, "wrong captcha");
                    }
                    captchas.remove(key);
                    newCellCaptchaPassed.put(cell, true);
                } else if (!newCellCaptchaPassed.containsKey(cell)) {
                    return reply(1003, "captcha required");
                }
                boolean voice = "1".equals(str(q, "smstype"));
                if (!voice && smsUnreachable.containsKey(cell)) {
                    return reply(1002, "SMS can't reach this number, get the code by a voice call?");
                }
                newCellCodes.put(cell, newCode());
                voiceCodes.put(cell, voice);
                return reply(0, null);
            }
        });
        add("/passport/login/v2/changeCell", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String oldCell = str(q, "oldCell");
                String ticket = str(q, "ticket");
                if (!isOwner(ticket, oldCell)) {
                    return reply(-101, "not logged in");
                }
                String cell = bareCell(decode(str(q, "newCell")));
                String code = str(q, "code");
                if (code == null || !code.equals(newCellCodes.get(cell))) {
                    return reply(-302, "wrong code");
                }
                if (uids.containsKey(cell) && !"true".equals(str(q, "force"))) {
                    return reply(-523, "This number belongs to another account, which will lose it. Go on?");
                }
                newCellCodes.remove(cell);
                newCellCaptchaPassed.remove(cell);
                uids.put(cell, uids.remove(oldCell));
                passwords.remove(cell);
                if (passwords.containsKey(oldCell)) {
                    passwords.put(cell, passwords.remove(oldCell));
                }
                for (Map.Entry<String, String> t : tickets.entrySet()) {
                    if (t.getValue().equals(oldCell)) {
                        t.setValue(cell);
                    } else if (t.getValue().equals(cell)) {
                        tickets.remove(t.getKey());
                    }
                }
                return reply(0, null);
            }
        });
        add("/passport/login/v2/userWithdraw", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                String cell = str(q, "cell");
                if (!isOwner(str(q, "ticket"), cell)) {
                    return reply(-101, "not logged in");
                }
                JsonArray blocks = withdrawBlocks.get(cell);
                if (blocks != null && blocks.size() > 0) {
                    JsonObject r = reply(-531, "the account can't be cancelled yet");
                    r.add("data", blocks);
                    return r;
                }
                String code = str(q, "code");
                if (code == null) {
                    return reply(-534, "confirm the cancellation");
                }
                String captcha = str(q, "verifycode");
                if (captcha == null || !captcha.equalsIgnoreCase(verifiedCaptchas.get(cell))) {
                    return reply(1003, "captcha required");
                }
                if (!code.equals(codes.get(cell))) {
                    return reply(-302, "wrong code");
                }
                codes.remove(cell);
                verifiedCaptchas.remove(cell);
                uids.remove(cell);
                passwords.remove(cell);
                tickets.values().removeIf(c -> c.equals(cell));
                return reply(0, null);
            }
        });
        add("/smsgw/getloginsms", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                return upstreamCode(form.get("phone"));
            }
        });
        add("/passport/login/smsgetmo", new Action() {
            public JsonObject run(Map<String, String> form, JsonObject q) {
                return upstreamCode(str(q, "phone"));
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

    public boolean hasAccount(String cell) {
        return uids.containsKey(cell);
    }

    public boolean isPassword(String cell, String password) {
        return password.equals(passwords.get(cell));
    }

    /** Signs the number in as a login would and gives the ticket. */
    public String signIn(String cell) {
        return login(cell).get("ticket").getAsString();
    }

    public String uidOf(String cell) {
        return String.valueOf(uids.get(cell));
    }

    /** The code sent to a new number during a change of phone number. */
    public String sentNewCellCode(String cell) {
        return newCellCodes.get(cell);
    }

    public boolean isVoiceCode(String cell) {
        return Boolean.TRUE.equals(voiceCodes.get(cell));
    }

    public String ottOwner(String ott) {
        return otts.get(ott);
    }

    public void setSmsUnreachable(String cell) {
        smsUnreachable.put(cell, true);
    }

    /** A reason the account can't be cancelled yet, answered in the withdraw reasons list. */
    public void addWithdrawBlock(String cell, String tag, String desc) {
        JsonObject row = new JsonObject();
        row.addProperty("tag", tag);
        row.addProperty("desc", desc);
        row.addProperty("type", 1);
        withdrawBlocks.computeIfAbsent(cell, k -> new JsonArray()).add(row);
    }

    /** An SMS reaching the gateway: the upstream login code it carries becomes valid for the sender. */
    public void receiveSms(String from, String to, String content) {
        String code = upstreamCodes.get(from);
        if (GATEWAY_NUMBER.equals(to) && code != null && content != null && content.contains(code)) {
            upstreamCodes.remove(from);
            codes.put(from, code);
        }
    }

    private JsonObject upstreamCode(String cell) {
        if (!validCell(cell)) {
            return reply(-101, "invalid phone");
        }
        String code = newCode();
        upstreamCodes.put(cell, code);
        JsonObject r = reply(0, null);
        r.addProperty("code", code);
        r.addProperty("target_number", GATEWAY_NUMBER);
        r.addProperty("content", "LOGIN " + code);
        return r;
    }

    private String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    private String ownerOf(String ticket) {
        return ticket == null ? null : tickets.get(ticket);
    }

    private boolean isOwner(String ticket, String cell) {
        return cell != null && cell.equals(ownerOf(ticket));
    }

    private static String bareCell(String full) {
        if (full != null) {
            for (String code : COUNTRY_CODES) {
                if (full.startsWith(code)) {
                    return full.substring(code.length());
                }
            }
        }
        return full;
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
        r.addProperty("pop", passwords.containsKey(cell) ? "0" : "1");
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
        return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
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
