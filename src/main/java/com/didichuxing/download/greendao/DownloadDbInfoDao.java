/*
 * Maps DownloadDbInfo objects to rows of the download table for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity into an insert or update
 * statement, and the readEntity methods rebuild one from a cursor. All of them share one column
 * order: Properties ordinals 0 to 7, bind indexes 1 to 8 and cursor offsets offset to offset+7
 * must stay in step. Adding a column therefore means changing each of these places.
 */
package com.didichuxing.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_DB_INFO", in the form greenDAO's generator gives.
 */
public class DownloadDbInfoDao extends AbstractDao<DownloadDbInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_DB_INFO";

    /**
     * Properties of entity DownloadDbInfo, for use in queries.
     */
    public static class Properties {
        /**
         * The only key property. It uses column _id and is a nullable Long, so a new entity can
         * have its id assigned on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ThreadId = new Property(1, int.class, "threadId", false, "THREAD_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Start = new Property(3, long.class, "start", false, "START");
        public final static Property End = new Property(4, long.class, "end", false, "END");
        public final static Property Progress = new Property(5, long.class, "progress", false, "PROGRESS");
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
    }

    public DownloadDbInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadDbInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means SQLite does not reuse the ids of deleted rows. URL is the
        // only nullable data column, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_DB_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"THREAD_ID\" INTEGER NOT NULL ," +
                "\"URL\" TEXT," +
                "\"START\" INTEGER NOT NULL ," +
                "\"END\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"FILE_SIZE\" INTEGER NOT NULL ," +
                "\"SIZE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_DB_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadDbInfo entity) {
        // Clearing first matters because statements are reused: a null id or url must not keep a
        // value bound for the previous entity, and parameters left unbound are NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id stays NULL, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.threadId);
        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.start);
        stmt.bindLong(5, entity.end);
        stmt.bindLong(6, entity.progress);
        stmt.bindLong(7, entity.fileSize);
        stmt.bindLong(8, entity.size);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadDbInfo entity) {
        // Same indexes and null handling as the DatabaseStatement variant above; the two must
        // change together.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.threadId);
        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.start);
        stmt.bindLong(5, entity.end);
        stmt.bindLong(6, entity.progress);
        stmt.bindLong(7, entity.fileSize);
        stmt.bindLong(8, entity.size);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at the given offset.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownloadDbInfo readEntity(Cursor cursor, int offset) {
        DownloadDbInfo entity = new DownloadDbInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadDbInfo entity, int offset) {
        // Offsets follow the Properties ordinals. THREAD_ID is read with getInt to match its int
        // field, and the other numeric columns are read as long.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.threadId = cursor.getInt(offset + 1);
        // Only id and url are checked for NULL; the NOT NULL columns are read directly.
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.start = cursor.getLong(offset + 3);
        entity.end = cursor.getLong(offset + 4);
        entity.progress = cursor.getLong(offset + 5);
        entity.fileSize = cursor.getLong(offset + 6);
        entity.size = cursor.getLong(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadDbInfo entity, long rowId) {
        // Writes the SQLite row id back, so the entity can be updated or deleted by key after the
        // insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DownloadDbInfo entity) {
        // A null entity gives a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DownloadDbInfo entity) {
        // False while id is null, as it is for an entity that was never inserted.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
