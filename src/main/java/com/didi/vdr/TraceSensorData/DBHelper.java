package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The VDR trace store: one table of rows (ts, type, byte_data) holding encoded GPS fixes and
 * sensor batches.
 */
class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "vdr_trace.db";
    private static final int DB_VERSION = 1;
    /** Rows dropped, oldest first, when the table is full. */
    private static final int TRIM_COUNT = 10000;

    DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists vdrtrace (ts integer, type text, byte_data blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void trimData(SQLiteDatabase db) {
        db.execSQL("delete from vdrtrace where ts in (select ts from vdrtrace order by ts ASC limit ?)",
                new Object[]{TRIM_COUNT});
    }
}
