/*
 * Sends catch-log requests by POST to paths under host(): a form-style query and two multipart
 * uploads of a log file. Each request carries a token header that is the MD5 hex of a fixed
 * prefix, the timestamp and a fixed suffix, and it uses the same ts that goes in the body,
 * together with the package name taken from UserInfoUtil. All three swallow their exceptions; the
 * query and the Wi-Fi upload return the response body, or "" when they fail or get a non-200
 * status. Each call blocks the calling thread on network I/O.
 */
package com.didichuxing.afanty.catchlog.Util;

import android.util.Log;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.httpmime.MIME;
import com.didichuxing.afanty.catchlog.http.mime.MultipartForm;
import com.didichuxing.afanty.catchlog.http.mime.MultipartFormBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Date;

public class NetworkHelper {
    private static final String LOG_TAG = "CatchLog";

    public NetworkHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /** The log server: the setting "afanty.catchlog.url", else the placeholder host. */
    private static String host() {
        // Read on every request, so setting the property at runtime redirects later calls.
        return System.getProperty("afanty.catchlog.url", "http://logs.example");
    }

    private static String getAppName(){
        // Stays "" when getApplication returns null or the lookup throws, because the exception
        // from getPackageName is caught.
        String packageName ="";
        try{
            packageName = UserInfoUtil.getApplication().getPackageName();
        }catch (Exception e){}

        return packageName;
    }
     /**
      * Returns the server's response body for a phone number, or "" when the phone is blank, the
      * status is not 200 or any step throws.
      */
     public static String getCatchLogQuery(String phoneNumber,String networkBrand){
            String ret = "";
            long ts = new Date().getTime();
            // For example, ts 1000, package a.b and brand x give
            // api=1&ts=1000&appname=a.b&networkType=x.
            String params = "api=1"+"&ts=" + ts + "&appname=" + getAppName() + "&networkType="+networkBrand;
            // A null, empty or whitespace-only phone skips the request entirely, and ret stays "".
            if (phoneNumber != null && phoneNumber.trim().length() > 0) {
                params += "&phone=" + phoneNumber;
                Log.i(LOG_TAG,"params is:" + params);
                HttpURLConnection conn = null;

                try {
                    URL url = new URL(host() + "/catch/log/query");
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    // Built from the same ts as the params string, so the token and the body's ts
                    // always agree.
                    String token = md5("omg" + ts + "api");

                    conn.addRequestProperty("token", token);


                    // getOutputStream opens the connection, so the method, timeouts and headers
                    // must all be set before this call.
                    OutputStream out = conn.getOutputStream();
                    // getBytes() with no argument encodes using the platform default charset.
                    out.write(params.getBytes());
                    out.flush();

                    int status = conn.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                        StringBuilder buf = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            // Each line gets a trailing newline, so a one-line body "ok" comes
                            // back as "ok\n".
                            buf.append(line).append("\n");
                        }
                        // ret is assigned only after the whole body has been read, so a failure
                        // while reading still returns "".
                        ret = buf.toString();
                        in.close();
                        reader.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            return ret;

    }
    /**
     * Returns the digest as lowercase hex, two characters per byte, and returns "" if hashing
     * throws.
     */
    private static String md5(String input) {
        String ret = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] mdbytes = md.digest(input.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder(mdbytes.length * 2);
            for (byte b : mdbytes) {
                // Integer.toHexString drops leading zeros, so byte 0x0a would give "a"; the
                // padding makes it "0a", and -1 masked to 255 gives "ff".
                if ((b & 0xff) < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString((b & 0xff)));
            }
            ret = hexString.toString();
        } catch (Throwable e) {
        }
        return ret;
    }
    /**
     * Uploads a file with the phone number and returns the response body, or "" when the phone is
     * empty, the file is null or missing, the status is not 200, or a step throws.
     */
    public static String sendWifiLog(File file,String phoneNumber){
        Log.i(LOG_TAG,"start sendWifiLog");
        String ret = "";
        if (phoneNumber != null && !phoneNumber.isEmpty() && file != null && file.exists()) {

            long ts = new Date().getTime();

            MultipartFormBuilder multipartFormBuilder = new MultipartFormBuilder();
            multipartFormBuilder.setCharset(MIME.CHARSET_UTF_8);
            // The boundary must be set before getBoundary is read for the Content-Type header
            // below, so both use the same value.
            multipartFormBuilder.setBoundary(MultipartForm.generateBoundary());


            multipartFormBuilder.addBody("phone", phoneNumber);
            multipartFormBuilder.addBody("api", "1");
            multipartFormBuilder.addBody("ts", String.valueOf(ts));
            multipartFormBuilder.addBody("appname", getAppName());
            multipartFormBuilder.addBody("file", file);
            StringBuilder contentType = new StringBuilder();
            // Gives, for example, multipart/form-data; boundary=B; charset=<name>, and the charset
            // part is added only when the builder has one.
            contentType.append("multipart/form-data; boundary=").append(multipartFormBuilder.getBoundary());
            if (multipartFormBuilder.getCharset() != null) {
                contentType.append("; charset=").append(multipartFormBuilder.getCharset().name());
            }
            HttpURLConnection conn =null;
            try {
                URL url = new URL(host() + "/catch/log/upload_wifi");


                conn = (HttpURLConnection) url.openConnection();
                // Streams the body in 1024-byte chunks instead of buffering the whole file in
                // memory, and it must be set before the connection opens.
                conn.setChunkedStreamingMode(1024);
                conn.setRequestMethod("POST");
                String token = md5("omg" + ts + "api");

                conn.setDoOutput(true);
                conn.setDoInput(true);



                // Headers must be added before getOutputStream connects, or HttpURLConnection
                // throws IllegalStateException.
                conn.addRequestProperty("token", token);

                conn.addRequestProperty("Content-Type", contentType.toString());

                OutputStream out = conn.getOutputStream();
                try {
                    // The form written to the stream must match the boundary already sent in the
                    // Content-Type header.
                    multipartFormBuilder.build().writeTo(out);
                    out.flush();

                    int status = conn.getResponseCode();
                    Log.i(LOG_TAG,"status is:" + status);
                    if (status == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                        StringBuilder buf = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            buf.append(line).append("\n");
                        }
                        ret = buf.toString();
                        in.close();
                        reader.close();
                    }

                } finally { if(out != null) out.close();}
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return ret;
    }


    /**
     * Like sendWifiLog but for a server task: taskId is required and sent as a header, an os field
     * is added, and the file is only checked for null, not for existence. It returns nothing. The
     * status is only logged and every failure is silent.
     */
    public static void sendLog(String taskId, File file,String phoneNumber) {
        Log.i(LOG_TAG,"start sendlog");
        if (phoneNumber != null && !phoneNumber.isEmpty() && file != null && taskId != null && !taskId.isEmpty()) {

            long ts = new Date().getTime();

            MultipartFormBuilder multipartFormBuilder = new MultipartFormBuilder();
            multipartFormBuilder.setCharset(MIME.CHARSET_UTF_8);
            multipartFormBuilder.setBoundary(MultipartForm.generateBoundary());


            multipartFormBuilder.addBody("phone", phoneNumber);
            multipartFormBuilder.addBody("os", "android");
            multipartFormBuilder.addBody("api", "1");
            multipartFormBuilder.addBody("ts", String.valueOf(ts));
            multipartFormBuilder.addBody("appname", getAppName());
            multipartFormBuilder.addBody("file", file);
            StringBuilder contentType = new StringBuilder();
            contentType.append("multipart/form-data; boundary=").append(multipartFormBuilder.getBoundary());
            if (multipartFormBuilder.getCharset() != null) {
                contentType.append("; charset=").append(multipartFormBuilder.getCharset().name());
            }
            HttpURLConnection conn =null;
            try {
                URL url = new URL(host() + "/catch/log/upload");


                conn = (HttpURLConnection) url.openConnection();
                conn.setChunkedStreamingMode(1024);
                conn.setRequestMethod("POST");
                String token = md5("omg" + ts + "api");

                conn.setDoOutput(true);
                conn.setDoInput(true);



                conn.addRequestProperty("token", token);
                // The taskId is non-empty here because the guard above checks it.
                conn.addRequestProperty("taskid", taskId);
                conn.addRequestProperty("Content-Type", contentType.toString());

                OutputStream out = conn.getOutputStream();
                try {
                    multipartFormBuilder.build().writeTo(out);
                    out.flush();

                    // Reading the response code waits for the request to finish, and the response
                    // body is never read.
                    int status = conn.getResponseCode();
                    Log.i(LOG_TAG,"status is:" + status);

                } catch (Exception E) {

                } finally { if(out != null) out.close();}
            } catch (Exception e) {
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
