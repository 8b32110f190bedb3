/*
 * Builds one OriginalDao, QuestionDao and WordDao per session. Each DAO gets a clone of the
 * master's shared config with an identity scope of the requested type. Each is registered for its
 * entity class, so the session's generic methods route Original, Question and Word objects to it.
 * clearIdentityScopes empties all three caches at once.
 */
package com.symezo.cet4listening.database.question;

import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Question;
import com.symezo.cet4listening.database.entity.Word;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session that gives access to the original, question and word DAOs.
*/
public class QuestionDaoSession extends AbstractDaoSession {

    private final DaoConfig originalDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig wordDaoConfig;

    private final OriginalDao originalDao;
    private final QuestionDao questionDao;
    private final WordDao wordDao;

    public QuestionDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's caches apart from other sessions built on the same map. If
        // the master has not registered the DAO class, get returns null and the clone call throws.
        originalDaoConfig = daoConfigMap.get(OriginalDao.class).clone();
        originalDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        originalDao = new OriginalDao(originalDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);

        registerDao(Original.class, originalDao);
        registerDao(Question.class, questionDao);
        registerDao(Word.class, wordDao);
    }
    
    /**
     * Drops the cached entities, so later loads read from the database again.
     */
    public void clearIdentityScopes() {
        originalDaoConfig.clearIdentityScope();
        questionDaoConfig.clearIdentityScope();
        wordDaoConfig.clearIdentityScope();
    }

    public OriginalDao getOriginalDao() {
        return originalDao;
    }

    public WordDao getWordDao() {
        return wordDao;
    }

}
