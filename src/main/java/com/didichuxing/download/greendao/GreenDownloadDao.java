/*
 * Stores per-thread download progress in the local SQLite file upgrade_download.db through
 * greenDAO. It maps the engine's DownloadInfo to the DownloadDbInfo entity and back. update
 * inserts a record that has no id yet and writes the generated id back into the caller's object,
 * so later updates of that object hit the same row. get returns every row for a url, and delete
 * removes a row by its key. All three public methods are synchronized on this instance, so calls
 * sharing one GreenDownloadDao run one at a time against the single DAO.
 */
package com.didichuxing.download.greendao;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didichuxing.download.engine.db.DownloadDao;
import com.didichuxing.download.engine.db.DownloadInfo;
import com.didichuxing.upgrade.util.UpLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDownloadDao implements DownloadDao {

    private static final String GREEN_DAO_TAG = "UpgradeSDK_GreenDao";

    /**
     * Assigned only in the constructor, from a fresh session.
     */
    private DownloadDbInfoDao dao;

    public GreenDownloadDao(Context context) {
        // 创建数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "upgrade_download.db"
                , null);
        // Opens or creates the file during construction; if the schema version changes,
        // DevOpenHelper.onUpgrade drops the stored rows.
        Database db = helper.getWritableDb();
        // 创建操作数据库对象
        dao = new DaoMaster(db).newSession().getDownloadDbInfoDao();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public synchronized void update(DownloadInfo info) {
        DownloadDbInfo downloadDbInfo = new DownloadDbInfo();
        downloadDbInfo.end = info.end;
        downloadDbInfo.fileSize = info.fileSize;
        downloadDbInfo.start = info.start;
        downloadDbInfo.threadId = info.threadId;
        downloadDbInfo.progress = info.progress;
        downloadDbInfo.url = info.url;
        downloadDbInfo.size = info.size;
        // A null id means the record was never stored. insertInfo builds its own entity, so the
        // one filled above is used only on the update path.
        if (info.id == null) {
            insertInfo(info);
        } else {
            downloadDbInfo.id = info.id;
            // Updates the row with this primary key, overwriting all mapped columns, size
            // included.
            dao.update(downloadDbInfo);
        }
        UpLogger.d(GREEN_DAO_TAG, "更新数据库中的数据" + info);
    }

    @Override
    public synchronized void delete(DownloadInfo info) {
        DownloadDbInfo downloadDbInfo = new DownloadDbInfo();
        downloadDbInfo.end = info.end;
        downloadDbInfo.fileSize = info.fileSize;
        downloadDbInfo.start = info.start;
        downloadDbInfo.threadId = info.threadId;
        downloadDbInfo.progress = info.progress;
        downloadDbInfo.url = info.url;
        downloadDbInfo.id = info.id;
        // greenDAO picks the row to delete by id alone; the other copied fields do not affect
        // which row goes.
        dao.delete(downloadDbInfo);
    }

    @Override
    public synchronized List<DownloadInfo> get(String url) {
        // Returns an empty list when no row matches the url but null when the query throws, so
        // callers must handle both.
        List<DownloadInfo> downloadInfos = null;
        try {
            downloadInfos = new ArrayList<DownloadInfo>();
            QueryBuilder<DownloadDbInfo> builder = dao.queryBuilder();
            // Exact match on url: for example, three thread rows stored for one url come back as
            // three DownloadInfo objects.
            builder.where(DownloadDbInfoDao.Properties.Url.eq(url));
            List<DownloadDbInfo> downloadDbInfos = builder.build().list();
            for (DownloadDbInfo downloadDbInfo : downloadDbInfos) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.progress = downloadDbInfo.progress;
                downloadInfo.start = downloadDbInfo.start;
                downloadInfo.end = downloadDbInfo.end;
                downloadInfo.threadId = downloadDbInfo.threadId;
                downloadInfo.fileSize = downloadDbInfo.fileSize;
                downloadInfo.size = downloadDbInfo.size;
                downloadInfo.url = downloadDbInfo.url;
                downloadInfo.id = downloadDbInfo.id;
                downloadInfos.add(downloadInfo);
            }
        } catch (Exception e) {
            downloadInfos = null;
        }
        return downloadInfos;
    }

    /**
     * Clears id so greenDAO assigns a new key, then copies that key into info.id so the next
     * update of info takes the update path. If insert throws, info.id stays null and nothing is
     * reported.
     */
    private synchronized void insertInfo(DownloadInfo info) {
        try {
            DownloadDbInfo dbInfo = new DownloadDbInfo();
            dbInfo.end = info.end;
            dbInfo.fileSize = info.fileSize;
            dbInfo.start = info.start;
            dbInfo.threadId = info.threadId;
            dbInfo.progress = info.progress;
            dbInfo.url = info.url;
            dbInfo.size = info.size;
            dbInfo.id = null;
            Long id = dao.insert(dbInfo);
            info.id = id;
        } catch (Exception e) {
        }
    }
}
