package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the upgrade server the upgrade SDK asks: "/upgrade/cube" answers the check toggle and interval,
 * "/upgrade/check" offers the release set with {@link #release} when its version code is above the caller's
 * version_code, "/upgrade/package.apk" serves the release's bytes (HEAD and byte ranges too). Answers are
 * {err_no, err_msg, data}. Mount it with {@link #mount()}; point UpgradeSDK.setHost at LocalServer.getBaseUrl().
 */
public class UpgradeHandler implements HttpHandler {

    private volatile boolean toggle = true;
    private volatile int interval;
    private volatile Map<String, Object> release;
    private volatile byte[] apk;

    public static UpgradeHandler mount() {
        UpgradeHandler handler = new UpgradeHandler();
        LocalServer.addRawHandler("/upgrade/cube", handler);
        LocalServer.addRawHandler("/upgrade/check", handler);
        LocalServer.addRawHandler("/upgrade/package.apk", handler);
        return handler;
    }

    public void setToggle(boolean on, int intervalSeconds) {
        toggle = on;
        interval = intervalSeconds;
    }

    /** Offers an APK of this version code with these dialog texts; apk bytes give its MD5 and size. */
    public void release(int versionCode, String version, byte[] apkBytes, boolean force, String title, String desc) {
        Map<String, Object> r = new HashMap<>();
        r.put("version_code", versionCode);
        r.put("version", version);
        r.put("package_md5", md5(apkBytes));
        r.put("package_size", apkBytes.length);
        r.put("is_force", force);
        r.put("abn_title", title);
        r.put("abn_content", desc);
        r.put("abn_update", "Update");
        r.put("abn_ignore", "Later");
        r.put("task_id", 1);
        r.put("version_id", versionCode);
        r.put("update_type", 1);
        apk = apkBytes;
        release = r;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/package.apk")) {
            servePackage(exchange);
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String data;
        if (path.endsWith("/cube")) {
            data = "{\"update\":" + toggle + ",\"interval\":" + interval + "}";
        } else {
            Map<String, Object> r = release;
            int callerVersion;
            try {
                callerVersion = Integer.parseInt(query.get("version_code"));
            } catch (RuntimeException e) {
                send(exchange, 200, "{\"err_no\":1,\"err_msg\":\"version_code missing\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (r == null || (Integer) r.get("version_code") <= callerVersion) {
                data = "{\"need_update\":false}";
            } else {
                StringBuilder sb = new StringBuilder("{\"need_update\":true,\"update_url\":\"")
                        .append(LocalServer.getBaseUrl()).append("/upgrade/package.apk\"");
                for (Map.Entry<String, Object> e : r.entrySet()) {
                    sb.append(",\"").append(e.getKey()).append("\":");
                    sb.append(e.getValue() instanceof String ? "\"" + e.getValue() + "\"" : e.getValue());
                }
                data = sb.append('}').toString();
            }
        }
        send(exchange, 200, ("{\"err_no\":0,\"err_msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    private void servePackage(HttpExchange exchange) throws IOException {
        byte[] bytes = apk;
        if (bytes == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        int start = 0;
        int end = bytes.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-");
            start = Integer.parseInt(parts[0]);
            if (parts.length > 1 && !parts[1].isEmpty()) {
                end = Math.min(end, Integer.parseInt(parts[1]));
            }
            status = 206;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        }
        int length = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, start, length);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
