/*
 * Sends one HTTP GET or POST described by a Request over HttpURLConnection, and turns the outcome
 * into a BamaiResponse instead of throwing. request() picks an executor from the request's method.
 * If a retry handler is set, it then keeps calling shouldRetry with the last response and a
 * counter starting at 0, and re-sends until the handler says no. Each executor opens and
 * disconnects its own connection. It parses a 200 body as JSON and uses its "ret" field as the
 * status code; any other HTTP code or any exception becomes EXCEPTION_CODE. The client keeps no
 * connection state between calls, only the request and the optional handler.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.BamaiLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BamaiHttpClient {
    /**
     * Key in the server's JSON reply whose integer value becomes the response status code.
     */
    public static final String RESPONSE_RET = "ret";

    /**
     * Optional; when null, request() sends exactly once with no retries.
     */
    private HttpRequestRetryHandler retryHandler;
    private Request request;

    public BamaiHttpClient(Request request) {
        this.request = request;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns this so the setter can be chained before request(); a new handler only affects later
     * request() calls.
     */
    public BamaiHttpClient setRetryHandler(HttpRequestRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        return this;
    }

    public BamaiResponse request() {
        BamaiResponse response;
        int count = 0;
        if (Request.HTTP_GET.equals(request.method)) {
            response = executeGet();
            if (retryHandler != null) {
                // count++ passes 0 on the first check, then 1, 2 and so on. With
                // DefaultHttpRequestRetryHandler(3), the checks at 0, 1 and 2 may each retry, so
                // at most four sends happen.
                while (retryHandler.shouldRetry(response, count++)) {
                    response = executeGet();
                }
            }
        } else if (Request.HTTP_POST.equals(request.method)) {
            response = executePost();
            if (retryHandler != null) {
                while (retryHandler.shouldRetry(response, count++)) {
                    response = executePost();
                }
            }
        } else {
            // A method other than GET or POST is never sent or retried; it yields
            // RESPONSE_OTHER_ERROR_CODE carrying the exception.
            response = new BamaiResponse(BamaiResponse.RESPONSE_OTHER_ERROR_CODE,
                    new IllegalAccessException("unsupport http method"));
        }
        return response;
    }

    /**
     * GET uses only the URL and the timeouts; the request's headers, body and postParams are not
     * sent.
     */
    private BamaiResponse executeGet() {
        BamaiResponse response = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Both timeouts use Request.DEFAULT_SOCKET_TIMEOUT, 30000 ms.
            connection.setReadTimeout(Request.DEFAULT_SOCKET_TIMEOUT);
            connection.setConnectTimeout(Request.DEFAULT_SOCKET_TIMEOUT);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                StringBuilder dataBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // string before parsing.
                    dataBuilder.append(line);
                }
                reader.close();
                // A body that is not a JSON object throws here and ends in the catch block as
                // EXCEPTION_CODE with that exception, which the default retry handler does not
                // retry.
                JSONObject json = new JSONObject(dataBuilder.toString());
                // A reply without an integer ret yields RESPONSE_OTHER_ERROR_CODE; for example
                // {"ret":0} gives 0, which isSuccess treats as success.
                int statusCode = json.optInt(RESPONSE_RET, BamaiResponse.RESPONSE_OTHER_ERROR_CODE);
                response = new BamaiResponse(statusCode, dataBuilder.toString());
                BamaiLog.d("http get success");
            } else {
                // This carries a message but no exception, and that is how
                // DefaultHttpRequestRetryHandler recognises a non-200 reply and declines to retry
                // it.
                response = new BamaiResponse(BamaiResponse.EXCEPTION_CODE,
                        "responseCode is not 200");
                BamaiLog.e("http get fail, statusCode = " + code);
            }
        } catch (Exception e) {
            // Network failures such as timeouts or refused connections arrive here as
            // IOExceptions, the case the default handler retries with backoff.
            response = new BamaiResponse(BamaiResponse.EXCEPTION_CODE, e);
            BamaiLog.e("http get catch exception " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Disconnect runs on every path, so each attempt, retries included, opens a fresh
                // connection.
                connection.disconnect();
            }
        }
        return response;
    }


    private BamaiResponse executePost() {
        BamaiResponse response = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.url);
            connection = (HttpURLConnection) url.openConnection();
            // Chunk length 0 selects the default chunk size, so the body is streamed without
            // knowing its length up front.
            connection.setChunkedStreamingMode(0);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(Request.DEFAULT_SOCKET_TIMEOUT);
            connection.setReadTimeout(Request.DEFAULT_SOCKET_TIMEOUT);
            connection.setUseCaches(false);
            // Headers must be copied before connect(), since request properties cannot be set on a
            // connected HttpURLConnection.
            if (request.headers != null) {
                Map<String, String> headers = request.headers.getRequestParams();
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    String val = headers.get(key);
                    connection.setRequestProperty(key, val);
                }
            }
            connection.connect();
            OutputStream output = new BufferedOutputStream(connection.getOutputStream());
            // A multipart body takes priority: if both body and postParams are set, postParams is
            // ignored. With neither set, an empty POST is sent.
            if (request.body != null) {
                BamaiLog.d("requestBody = " + request.body.toString());
                request.body.writeTo(output);
                BamaiLog.d("requestBody write finish");
            } else if (!TextUtils.isEmpty(request.postParams)) {
                BamaiLog.d("postParams = " + request.postParams);
                // getBytes() encodes with the platform default charset.
                output.write(request.postParams.getBytes());
                BamaiLog.d("postParams write finish");
            }
            output.flush();
            // The body must be flushed and closed before getResponseCode() so that the full
            // request is sent before the reply is read.
            output.close();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                StringBuilder dataBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    dataBuilder.append(line);
                }
                reader.close();
                JSONObject json = new JSONObject(dataBuilder.toString());
                int statusCode = json.optInt(RESPONSE_RET, BamaiResponse.RESPONSE_OTHER_ERROR_CODE);
                response = new BamaiResponse(statusCode, dataBuilder.toString());
                BamaiLog.d("http post success,response = " + dataBuilder.toString());
            } else {
                // Unlike GET, a non-200 POST keeps the server's HTTP reason phrase as the message.
                response = new BamaiResponse(BamaiResponse.EXCEPTION_CODE,
                        connection.getResponseMessage());
                BamaiLog.e("http post fail, statusCode = " + code);
            }
        } catch(Exception e) {
            response = new BamaiResponse(BamaiResponse.EXCEPTION_CODE, e);
            BamaiLog.e("http post catch exception，message = " + e.getMessage() + " exception = " + e);
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
