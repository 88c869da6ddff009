/*
 * Builds a URL string by parsing a base URL and fluently appending query parameters to it.
 */
package com.didi.soda.customer.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;

public final class UrlBuilder {

    private Uri.Builder builder;

    private UrlBuilder(@NonNull final String baseUrl) {
        builder = Uri.parse(baseUrl).buildUpon();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static UrlBuilder create(@NonNull final String baseUrl) {
        return new UrlBuilder(baseUrl);
    }

    public UrlBuilder appendParam(@Nullable final String key, @Nullable final String value) {
        // A pair with a null or empty key or value is dropped silently, so appendParam("q", null)
        // leaves the URL unchanged. Uri.Builder encodes the pairs that are kept.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
        return this;
    }

    public String build() {
        return builder.build().toString();
    }

}
