/*
 * Watches SMS changes during an upstream login SMS. On each change the observer queries the newest
 * SMS row's "type" column once per registered listener and hands each listener its own open
 * cursor. LoginSmsMgrHelper fills and empties the shared listener list and registers the observer.
 */
package com.didi.one.login.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the SMS provider while an upstream login SMS is sent: on each change the listeners get
 * a cursor on the newest message (its "type" column).
 */
public class LoginSmsMgr {
    /**
     * Package-private and shared with LoginSmsMgrHelper, which adds and removes listeners.
     */
    static final List<SmsListener> listeners = new CopyOnWriteArrayList<>();

    public interface SmsListener {
        void onSmsChanged(Cursor cursor);
    }

    public static class SmsObserver extends ContentObserver {
        private final Context context;

        public SmsObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each listener gets a freshly queried cursor, so one listener moving or closing its
            // cursor does not affect the next.
            for (SmsListener listener : listeners) {
                Cursor cursor;
                try {
                    cursor = context.getContentResolver().query(Uri.parse("content://sms/"),
                            new String[]{"type"}, null, null, "date desc");
                } catch (SecurityException e) {
                    // A missing permission or a null cursor ends the whole pass, and the remaining
                    // listeners are not told.
                    return;
                }
                if (cursor == null) {
                    return;
                }
                if (cursor.moveToFirst()) {
                    // The cursor is left open here, so the listener owns it and must close it.
                    listener.onSmsChanged(cursor);
                } else {
                    // An empty result is closed here, and the listener is not called.
                    cursor.close();
                }
            }
        }
    }
}
