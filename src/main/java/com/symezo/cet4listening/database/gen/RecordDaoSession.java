/*
 * Builds the RecordDao for one session. It clones the master's shared config for RecordDao, gives
 * the clone an identity scope of the chosen type, and registers the DAO for Record so the
 * session's generic methods route Record objects to it.
 */
package com.symezo.cet4listening.database.gen;

import com.symezo.cet4listening.database.entity.Record;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session that gives access to the record DAO.
*/
public class RecordDaoSession extends AbstractDaoSession {

    private final DaoConfig recordDaoConfig;

    private final RecordDao recordDao;

    public RecordDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built on the same
        // map.
        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);

        recordDao = new RecordDao(recordDaoConfig, this);

        registerDao(Record.class, recordDao);
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

}
