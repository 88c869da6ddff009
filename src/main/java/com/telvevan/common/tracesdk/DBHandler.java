/*
 * Keeps one process-wide SQLite helper for the trace SDK's database, reached through getInstance.
 * The database's single table holds encoded records as blobs, each with an auto-incremented id, so
 * rows follow insertion order.
 */
package com.telvevan.common.tracesdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The trace SDK's local store: records wait in "trace_sdk.db" until they are uploaded.
 */
final class DBHandler extends SQLiteOpenHelper {
    static final String DB_NAME = "trace_sdk.db";
    static final String TABLE_ENV = "env_info";
    private static DBHandler instance;

    private DBHandler(Context context) {
        super(context, DB_NAME, null, 1);
    }

    static synchronized DBHandler getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton doesn't hold on to whatever Context
            // the first caller passed.
            instance = new DBHandler(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created at version 1.
        db.execSQL("CREATE TABLE " + TABLE_ENV + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Keeps one encoded EnvInfo record. */
    void insertEnvInfo(byte[] raw) {
        ContentValues values = new ContentValues();
        values.put("data", raw);
        // The database is opened on the first write.
        getWritableDatabase().insert(TABLE_ENV, null, values);
    }
}
