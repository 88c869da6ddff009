package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the log collection server the catch-log uploader talks to (FileLoggerInit's server
 * host): "catch/log/slice_upload" takes multipart slices of a zip (fields file, sliceid, sliceAt,
 * filelength, header taskid) and puts them together per task; "catch/upload_tree" takes the
 * url-encoded file listing. Answers {"ret":0}, {"ret":-2} for a slice it already has, {"ret":-1} for a
 * request it can't read. Mount it on any path prefix; it routes on the path's end.
 */
public class LogUploadHandler implements HttpHandler {

    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, Long>> slices = new ConcurrentHashMap<>();
    private final Map<String, String> trees = new ConcurrentHashMap<>();

    /**
     * Mounts a handler on the local server under "/log/" and gives it back; point FileLoggerInit.setServerHost at
     * LocalServer.getBaseUrl() + "/log/".
     */
    public static LogUploadHandler mount() {
        LogUploadHandler handler = new LogUploadHandler();
        LocalServer.addRawHandler("/log/catch/log/slice_upload", handler);
        LocalServer.addRawHandler("/log/catch/upload_tree", handler);
        return handler;
    }

    /** The whole file of a task once all its bytes came in, else null. */
    public byte[] getUpload(String taskId) {
        return uploads.get(taskId);
    }

    /** The JSON listing sent for a task, else null. */
    public String getTree(String taskId) {
        return trees.get(taskId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int ret;
        if (path.endsWith("/catch/log/slice_upload")) {
            ret = slice(exchange.getRequestHeaders().getFirst("taskid"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } else if (path.endsWith("/catch/upload_tree")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            ret = form.containsKey("taskid") && form.containsKey("content") ? 0 : -1;
            if (ret == 0) {
                trees.put(form.get("taskid"), form.get("content"));
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] answer = ("{\"ret\":" + ret + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized int slice(String taskId, String contentType, byte[] body) {
        if (taskId == null || contentType == null || !contentType.contains("boundary=")) {
            return -1;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        Map<String, byte[]> parts = parseMultipart(body, boundary);
        byte[] data = parts.get("file");
        if (data == null || !parts.containsKey("sliceAt") || !parts.containsKey("filelength")) {
            return -1;
        }
        int sliceId = Integer.parseInt(text(parts.get("sliceid")));
        long at = Long.parseLong(text(parts.get("sliceAt")));
        long length = Long.parseLong(text(parts.get("filelength")));
        Map<Integer, Long> received = slices.computeIfAbsent(taskId, k -> new HashMap<>());
        if (received.containsKey(sliceId)) {
            return -2;
        }
        byte[] whole = uploads.get(taskId + "#partial");
        if (whole == null || whole.length != length) {
            whole = new byte[(int) length];
        }
        System.arraycopy(data, 0, whole, (int) at, data.length);
        received.put(sliceId, (long) data.length);
        uploads.put(taskId + "#partial", whole);
        long total = 0;
        for (long l : received.values()) {
            total += l;
        }
        if (total == length) {
            uploads.put(taskId, whole);
        }
        return 0;
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }

    static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headerStart = pos + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int dataStart = headerEnd + 4;
                byte[] data = new byte[next - 2 - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(name, data);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

}
