// Stand-in for the passport (sign-in) server the new login kit calls: SMS codes, sign-in by code or
// password, a new password by code (forgotten or changed) and sign-off, with users, codes, passwords and
// tickets kept in memory; it tells the local server whose a ticket is. register() adds its handlers under
// /passport to the local server replacement (LocalServer); the kit reaches it through
// LoginModel.setBaseUrl(LocalServer.getBaseUrl() + "/passport"). The code "sent" to a phone is read back
// with sentCode(), as a phone would receive it.
package passport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import localserver.LocalServer;

public class PassportHandlers {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> users = new ConcurrentHashMap<>();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(100001);

    public void register() {
        LocalServer.setTicketOwner(ticket -> ticket != null && tickets.containsKey(ticket) ? String.valueOf(tickets.get(ticket)) : null);
        LocalServer.addRawHandler("/passport/unify/sendCode", handler(new Action() {
            public JsonObject run(JsonObject q) {
                String cell = str(q, "cell");
                if (cell == null || !cell.matches("\\d{6,15}")) {
                    return reply(40001, "invalid phone");
                }
                codes.put(cell, String.format("%04d", random.nextInt(10000)));
                return reply(0, null);
            }
        }));
        LocalServer.addRawHandler("/passport/unify/signInByCode", handler(new Action() {
            public JsonObject run(JsonObject q) {
                String cell = str(q, "cell");
                String code = str(q, "code");
                if (cell == null || code == null || !code.equals(codes.get(cell))) {
                    return reply(41001, "wrong code");
                }
                codes.remove(cell);
                return signedIn(cell);
            }
        }));
        LocalServer.addRawHandler("/passport/unify/forgetPassword", handler(new Action() {
            public JsonObject run(JsonObject q) {
                String cell = str(q, "cell");
                String code = str(q, "code");
                if (cell == null || code == null || !code.equals(codes.get(cell))) {
                    return reply(41001, "wrong code");
                }
                if (str(q, "newPassword") == null) {
                    // the code alone: go on to the new password
                    return reply(41004, null);
                }
                codes.remove(cell);
                passwords.put(cell, str(q, "newPassword"));
                return signedIn(cell);
            }
        }));
        LocalServer.addRawHandler("/passport/unify/signInByPassword", handler(new Action() {
            public JsonObject run(JsonObject q) {
                String cell = str(q, "cell");
                String password = str(q, "password");
                if (cell == null || password == null || !password.equals(passwords.get(cell))) {
                    return reply(41011, "wrong phone or password");
                }
                return signedIn(cell);
            }
        }));
        LocalServer.addRawHandler("/passport/unify/signOff", handler(new Action() {
            public JsonObject run(JsonObject q) {
                String ticket = str(q, "ticket");
                if (ticket == null || tickets.remove(ticket) == null) {
                    return reply(40101, "not logged in");
                }
                return reply(0, null);
            }
        }));
    }

    /** The user of the phone (made on first sign-in) with a new ticket. */
    private JsonObject signedIn(String cell) {
        Long uid = users.get(cell);
        if (uid == null) {
            uid = nextUid.getAndIncrement();
            users.put(cell, uid);
        }
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, uid);
        JsonObject r = reply(0, null);
        r.addProperty("ticket", ticket);
        r.addProperty("uid", uid);
        return r;
    }

    public String sentCode(String cell) {
        return codes.get(cell);
    }

    public boolean isTicketValid(String ticket) {
        return ticket != null && tickets.containsKey(ticket);
    }

    interface Action {
        JsonObject run(JsonObject q);
    }

    private static String str(JsonObject q, String key) {
        return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : null;
    }

    private static JsonObject reply(int errno, String error) {
        JsonObject r = new JsonObject();
        r.addProperty("errno", errno);
        if (error != null) {
            r.addProperty("error", error);
        }
        return r;
    }

    /** Reads the form body's "q" (the request JSON) and answers the action's JSON. */
    private static HttpHandler handler(final Action action) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject q = new JsonObject();
                for (String pair : readBody(exchange.getRequestBody()).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && "q".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                        q = JsonParser.parseString(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")).getAsJsonObject();
                    }
                }
                byte[] out = action.run(q).toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        };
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
