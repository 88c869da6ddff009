/*
 * Creates the SQLite table that DownloadDaoImpl uses to keep one row per download segment. On any
 * version change, up or down, the table is dropped and rebuilt, so saved progress is lost.
 */
package com.didi.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "download_apk.db";
    private static final int DB_VERSION = 1;

    /**
     * Package-private, so only classes in this package, such as DownloadDaoImpl, create the
     * helper.
     */
    DownloadDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(Schema.TABLE_NAME).append("(");
        // AUTOINCREMENT gives each inserted segment a new ID. URL may be null, while every numeric
        // field of DownloadInfo is NOT NULL.
        sb.append("\"").append(Schema.COLUMN_ID).append("\"").append(" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"").append(Schema.COLUMN_THREAD_ID).append("\"").append(" INTEGER NOT NULL ,");
        sb.append("\"").append(Schema.COLUMN_URL).append("\"").append(" TEXT,");
        sb.append("\"").append(Schema.COLUMN_START).append("\"").append(" INTEGER NOT NULL ,");
        sb.append("\"").append(Schema.COLUMN_END).append("\"").append(" INTEGER NOT NULL ,");
        sb.append("\"").append(Schema.COLUMN_PROGRESS).append("\"").append(" INTEGER NOT NULL ,");
        sb.append("\"").append(Schema.COLUMN_FILE_SIZE).append("\"").append(" INTEGER NOT NULL ,");
        sb.append("\"").append(Schema.COLUMN_SIZE).append("\"").append(" INTEGER NOT NULL ");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table deletes every saved segment. A later lookup then finds no rows, and
        // the manager starts the download again from byte 0.
        db.execSQL("DROP TABLE IF EXISTS " + Schema.TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Schema.TABLE_NAME);
        onCreate(db);
    }

    /**
     * DownloadDaoImpl uses these column names both to write values and to read cursor columns, so
     * a rename must be made in both places.
     */
    static class Schema {
        static final String TABLE_NAME = "download_apk";
        static final String COLUMN_ID = "ID";
        static final String COLUMN_THREAD_ID = "THREAD_ID";
        static final String COLUMN_URL = "URL";
        static final String COLUMN_START = "START";
        static final String COLUMN_END = "END";
        static final String COLUMN_PROGRESS = "PROGRESS";
        static final String COLUMN_FILE_SIZE = "FILE_SIZE";
        static final String COLUMN_SIZE = "SIZE";
    }
}
