package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the log server the afanty catch-log talks to (the setting "afanty.catchlog.url"):
 * "catch/log/query" (form api, ts, appname, networkType, phone) answers {"taskid": ...} when a task waits for that
 * phone, else {}; "catch/log/upload" (multipart phone, os, api, ts, appname, file; header taskid) keeps the file of
 * the task; "catch/log/upload_wifi" (multipart phone, api, ts, appname, file) keeps the phone's file and answers
 * {"ret":0}. Each request carries the header token = md5("omg" + ts + "api"); a request without the right token
 * answers 403.
 */
public class AfantyLogHandler implements HttpHandler {

    private final Map<String, String> tasks = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private volatile int queries;

    /** Mounts a handler under "/afanty/"; point "afanty.catchlog.url" at LocalServer.getBaseUrl() + "/afanty". */
    public static AfantyLogHandler mount() {
        AfantyLogHandler handler = new AfantyLogHandler();
        LocalServer.addRawHandler("/afanty/catch/log/query", handler);
        LocalServer.addRawHandler("/afanty/catch/log/upload", handler);
        LocalServer.addRawHandler("/afanty/catch/log/upload_wifi", handler);
        return handler;
    }

    /** A log task for the phone: its next query gets this task id. */
    public void addTask(String phone, String taskId) {
        tasks.put(phone, taskId);
    }

    /** The file uploaded for a task id, or for a phone on the Wi-Fi path; else null. */
    public byte[] getUpload(String key) {
        return uploads.get(key);
    }

    public int getQueryCount() {
        return queries;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = LogUploadHandler.readAll(exchange.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.contains("boundary=")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
            for (Map.Entry<String, byte[]> part : LogUploadHandler.parseMultipart(body, boundary).entrySet()) {
                if ("file".equals(part.getKey())) {
                    file = part.getValue();
                } else {
                    fields.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8).trim());
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        if (!md5("omg" + fields.get("ts") + "api").equals(exchange.getRequestHeaders().getFirst("token"))) {
            send(exchange, 403, "");
            return;
        }
        String phone = fields.get("phone");
        if (path.endsWith("/catch/log/query")) {
            queries++;
            String task = phone == null ? null : tasks.remove(phone);
            send(exchange, 200, task == null ? "{}" : "{\"taskid\":\"" + task + "\"}");
        } else if (path.endsWith("/catch/log/upload_wifi")) {
            if (file == null || phone == null) {
                send(exchange, 200, "{\"ret\":-1}");
                return;
            }
            uploads.put(phone, file);
            send(exchange, 200, "{\"ret\":0}");
        } else {
            String task = exchange.getRequestHeaders().getFirst("taskid");
            if (file == null || task == null) {
                send(exchange, 400, "");
                return;
            }
            uploads.put(task, file);
            send(exchange, 200, "{\"ret\":0}");
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] answer = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
