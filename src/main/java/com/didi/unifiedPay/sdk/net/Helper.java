/*
 * Turns a request into a form post: createBody merges the caller's params with the public instance
 * fields of the body object, read by reflection, then URL-encodes each key and value as UTF-8 and
 * joins the pairs with '&'. getHeaders gives the matching form content type, and getHttpClient
 * gives a client to send it with.
 */
package com.didi.unifiedPay.sdk.net;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the cashier's requests: the HTTP client, the form body (base params, then the request
 * body's public fields; a null field is left out) and the headers.
 */
public class Helper {

    /**
     * The context argument is not used, and each call makes a new factory and a new client, so a
     * caller that wants to reuse one client must keep it.
     */
    public HttpRpcClient getHttpClient(Context context) {
        return new HttpRpcClientFactory().newRpcClient();
    }

    public String createBody(Map<String, String> params, Object body, Context context) throws IllegalAccessException {
        // LinkedHashMap keeps the params first, in their own order. A body field with the same
        // name as a param replaces that param's value but keeps the param's position.
        Map<String, String> all = new LinkedHashMap<>(params);
        if (body != null) {
            // getFields returns public fields, inherited ones included, in no order the JVM
            // promises. Int fields are never null, so they are always sent: params {a=1} with new
            // ConfirmBill(2) gives "a=1&pay_type=2".
            for (Field field : body.getClass().getFields()) {
                // Static fields are skipped so that constants declared on a body class are not
                // sent as form fields.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(body);
                if (value != null) {
                    all.put(field.getName(), value.toString());
                }
            }
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // The '&' goes only between pairs, so an empty map gives an empty string.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return form.toString();
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    /**
     * A null key or value is sent as empty text, so a null param value becomes "key=". URLEncoder
     * turns a space into '+', so "a b&c" becomes "a+b%26c".
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
