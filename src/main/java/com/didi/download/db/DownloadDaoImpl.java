/*
 * Saves, looks up and deletes per-segment download records in SQLite. One writable database is
 * opened in the constructor and shared by all three operations. Each operation locks on that
 * database object and runs inside a transaction. The manager reads all rows for a URL to decide
 * whether to resume. Dispatcher threads write unfinished progress and delete a row once its
 * segment has been fully written.
 */
package com.didi.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.didi.download.core.DownloadInfo;
import com.didi.download.core.Logger;
import com.didi.download.core.dao.DownloadDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadDaoImpl implements DownloadDao {
    private DownloadDBHelper dbHelper;
    private SQLiteDatabase database;
    private Logger logger;

    public DownloadDaoImpl(Context context, Logger logger) {
        dbHelper = new DownloadDBHelper(context);
        // Opening the database here runs DownloadDBHelper.onCreate on first use, so the table
        // exists before any query.
        database = dbHelper.getWritableDatabase();
        this.logger = logger;
    }

    /**
     * With a null id, this inserts and returns the new row id, which SQLite's insert sets to -1 on
     * error. Otherwise it updates the row with that ID and returns the number of rows changed.
     */
    @Override
    public long update(DownloadInfo info) {
        ContentValues values = new ContentValues();
        // The stored URL is trimmed, but get() matches its argument exactly. A lookup finds these
        // rows only when the caller's URL has no surrounding whitespace.
        values.put(DownloadDBHelper.Schema.COLUMN_URL, info.url.trim());
        values.put(DownloadDBHelper.Schema.COLUMN_START, info.start);
        values.put(DownloadDBHelper.Schema.COLUMN_END, info.end);
        values.put(DownloadDBHelper.Schema.COLUMN_PROGRESS, info.progress);
        values.put(DownloadDBHelper.Schema.COLUMN_FILE_SIZE, info.fileSize);
        values.put(DownloadDBHelper.Schema.COLUMN_SIZE, info.size);
        values.put(DownloadDBHelper.Schema.COLUMN_THREAD_ID, info.threadId);
        long row = 0;
        try {
            synchronized (database) {
                database.beginTransaction();
                if (info.id == null) {
                    logger.log("向数据库中插入数据 " + info);
                    row = database.insert(DownloadDBHelper.Schema.TABLE_NAME, null, values);
                } else {
                    logger.log("更新数据库中的数据 " + info);
                    String where = DownloadDBHelper.Schema.COLUMN_ID + "=?";
                    String[] params = {String.valueOf(info.id)};
                    values.put(DownloadDBHelper.Schema.COLUMN_ID, info.id);
                    row = database.update(DownloadDBHelper.Schema.TABLE_NAME, values, where, params);
                }
                database.setTransactionSuccessful();
            }
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful was reached, so an
            // exception thrown by insert or update leaves nothing written.
            database.endTransaction();
        }
        return row;
    }

    @Override
    public void delete(DownloadInfo info) {
        // The id is joined into the SQL text. A null id gives the clause ID=null, which matches no
        // row.
        String sql = "delete from " + DownloadDBHelper.Schema.TABLE_NAME + " where " + DownloadDBHelper.Schema.COLUMN_ID + "=" + info.id;
        logger.log("删除数据" + sql);
        try {
            synchronized (database) {
                database.beginTransaction();
                database.execSQL(sql);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns an empty list, never null, when the URL has no rows. Each row comes back with its id
     * set, so a later update() changes that row instead of inserting a new one.
     */
    @Override
    public List<DownloadInfo> get(String url) {
        List<DownloadInfo> infoList = new ArrayList<>();
        try {
            synchronized (database) {
                database.beginTransaction();
                String sql = "select * from " + DownloadDBHelper.Schema.TABLE_NAME + " where " + DownloadDBHelper.Schema.COLUMN_URL + "=?";
                logger.log("query sql=" + sql);
                // The URL is passed as a bound parameter, so its characters are never read as SQL.
                Cursor cursor = database.rawQuery(sql, new String[]{url});
                while (cursor.moveToNext()) {
                    DownloadInfo info = new DownloadInfo();
                    info.id = cursor.getLong(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_ID));
                    info.threadId = cursor.getInt(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_THREAD_ID));
                    info.url = cursor.getString(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_URL));
                    info.start = cursor.getLong(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_START));
                    info.end = cursor.getLong(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_END));
                    info.progress = cursor.getLong(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_PROGRESS));
                    info.fileSize = cursor.getLong(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_FILE_SIZE));
                    info.size = cursor.getLong(cursor.getColumnIndex(DownloadDBHelper.Schema.COLUMN_SIZE));
                    infoList.add(info);
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return infoList;
    }
}
