/*
 * Observes a content URI registered by the caller. On each change it queries the SMS inbox newest
 * first, takes the body of the first row, and passes the first standalone run of 4 to 6 digits to
 * the callback. If reading SMS is not permitted, the change is ignored.
 */
package com.didi.one.login.store;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS provider and hands the code (4 to 6 digits) of the newest received message to
 * the callback.
 */
public class LoginCodeGetter extends ContentObserver {
    /**
     * The look-arounds reject digits that are part of a longer number: "code 123456." yields
     * "123456", while "1234567" yields nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
    private final Context context;
    private final Callback callback;

    public interface Callback {
        void onReceive(String code);
    }

    public LoginCodeGetter(Handler handler, Context context, Callback callback) {
        super(handler);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Only the body column is read, and the date-descending sort makes the first row the
            // newest message.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String code = findCode(cursor.getString(0));
                if (code != null && callback != null) {
                    callback.onReceive(code);
                }
            }
        } catch (SecurityException e) {
            // no permission to read SMS: the code is typed by hand
        } finally {
            // Closed on every path, including the SecurityException one.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null for a null body or when no run of digits matches; only the first match counts.
     */
    static String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher m = CODE.matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
