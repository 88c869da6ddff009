/*
 * Holds the per-session DAO for download records. It copies the shared config for
 * DownloadDbInfoDao, gives the copy its own identity scope of the requested type, and registers
 * the resulting DAO so the session routes DownloadDbInfo entities to it. clear empties that
 * scope's cache.
 */
package com.didichuxing.download.greendao;

import com.didi.hotpatch.Hack;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadDbInfoDaoConfig;

    private final DownloadDbInfoDao downloadDbInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up below private to this session instead of shared
        // by every session made from the same DaoMaster map; the get returns null, and this line
        // throws, if the class was never registered.
        downloadDbInfoDaoConfig = daoConfigMap.get(DownloadDbInfoDao.class).clone();
        downloadDbInfoDaoConfig.initIdentityScope(type);
        downloadDbInfoDao = new DownloadDbInfoDao(downloadDbInfoDaoConfig, this);
        registerDao(DownloadDbInfo.class, downloadDbInfoDao);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void clear() {
        downloadDbInfoDaoConfig.clearIdentityScope();
    }

    public DownloadDbInfoDao getDownloadDbInfoDao() {
        return downloadDbInfoDao;
    }

}
