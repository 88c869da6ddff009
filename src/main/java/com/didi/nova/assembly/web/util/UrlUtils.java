/*
 * Checks URLs and builds queries. isValidUrl requires a URI that parses and has a host.
 * isInDomainList matches a URL's host against a list of domains by dot-bounded suffix, ignoring
 * case. appendQueryParams adds parameters without overriding keys that are already present.
 */
package com.didi.nova.assembly.web.util;

import android.net.Uri;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class UrlUtils {

    public UrlUtils() {
        // 热补丁占位引用，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 是否为一个有效的URL
     */
    public static boolean isValidUrl(String url) {
        try {
            // A string without a scheme, such as "example.com/path", parses with no host and is
            // rejected.
            URI uri = new URI(url);
            if (TextUtils.isEmpty(uri.getHost())) {
                return false;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isInDomainList(String url, List<String> domains) {
        if (domains != null && !domains.isEmpty() && !TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            String domain = null;
            try {
                Uri uri = Uri.parse(url);
                domain = uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            if (!TextUtils.isEmpty(domain)) {
                //前面加点，防止仅后缀相同的其他域名被误匹配
                domain = "." + domain.toLowerCase();
                // For example, host "a.Example.com" becomes ".a.example.com" and matches the item
                // "example.com"; "badexample.com" becomes ".badexample.com" and does not.
                for (String item : domains) {
                    if (domain.endsWith("." + item.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 向URL追加query参数，URL中已存在的key不追加
     */
    public static Uri.Builder appendQueryParams(Uri uri, Map<String, String> queryParams) {
        Uri.Builder builder = uri.buildUpon();
        if (queryParams != null && queryParams.size() > 0) {
            // Opaque URIs such as "mailto:x" have no readable query, and getQueryParameter would
            // throw on them, so they are returned unchanged.
            if (!uri.isOpaque()) {
                if (queryParams != null && queryParams.size() > 0) {
                    // 这里注意了queryParams中的key不能在url中存在
                    for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                        // Keys that are empty or already in the URL are skipped, so existing
                        // values are never overridden or duplicated.
                        if (!TextUtils.isEmpty(entry.getKey())
                                && uri.getQueryParameter(entry.getKey()) == null) {
                            builder.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        // Returns the builder rather than a Uri, so the caller must call build().
        return builder;
    }

}
