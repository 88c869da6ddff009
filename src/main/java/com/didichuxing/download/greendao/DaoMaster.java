/*
 * Sets up the greenDAO schema for one entity table, the one DownloadDbInfoDao creates, at schema
 * version 1. A DaoMaster wraps an open Database and registers the DAO class, which puts its config
 * in daoConfigMap. newSession then builds a DaoSession from that map. OpenHelper creates the
 * tables when the database file is first made. DevOpenHelper handles a version change by dropping
 * and recreating the table, so stored rows are lost on upgrade. newDevSession chains these steps:
 * it opens a writable database through DevOpenHelper, wraps it and returns a session.
 */
package com.didichuxing.download.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.util.UpLogger;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the helpers and AbstractDaoMaster; raising it makes DevOpenHelper.onUpgrade
     * run on existing databases, which wipes their rows.
     */
    public static final int SCHEMA_VERSION = 1;

    private static final String DAO_TAG = "UpgradeSDK_Dao";

    /**
     * ifNotExists true lets this run against a database that already has the table without
     * failing.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadDbInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadDbInfoDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a fresh helper, master and session over the named database file.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the raw Android SQLiteDatabase in greenDAO's Database adapter and delegates to the
     * other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts the DAO's config into daoConfigMap; DaoSession looks it up by
        // DownloadDbInfoDao.class, and without this the lookup returns null and session creation
        // fails.
        registerDaoClass(DownloadDbInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses Session identity scope, so entities loaded through it are
        // cached by key until DaoSession.clear.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} <br/>
     * <p>
     * 创建数据库
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            UpLogger.d(DAO_TAG, "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because onCreate runs only for a freshly created database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            UpLogger.d(DAO_TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing when the table is absent; onCreate then
            // rebuilds it at the current version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
