package com.symezo.cet4listening.c;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.symezo.cet4listening.database.gen.RecordDaoMaster;
import com.symezo.cet4listening.database.gen.RecordDaoSession;
import com.symezo.cet4listening.database.question.QuestionDaoMaster;
import com.symezo.cet4listening.database.question.QuestionDaoSession;

/**
 * Lazily caches one master and one session per database for the whole process. The Context from
 * the first call opens the file, and later Contexts are ignored.
 */
public class DatabaseManager {

    private static QuestionDaoMaster questionSession;
    private static QuestionDaoSession questionDao;
    private static RecordDaoMaster recordSession;
    private static RecordDaoSession recordDao;

    public static QuestionDaoMaster getQuestionSession(Context context) {
        if (questionSession == null) {
            SQLiteOpenHelper helper = new QuestionDaoMaster.QuestionDevOpenHelper(context, "cet_4.db", null);
            questionSession = new QuestionDaoMaster(helper.getWritableDatabase());
        }
        return questionSession;
    }

    /**
     * Drops both cached question objects so the next getQuestionDao reopens cet_4.db, which is
     * needed after the file is overwritten. Identity scopes are cleared first so entities cached
     * from the old file are not handed out again, and the old connection is closed.
     */
    public static void clearQuestionDao() {
        if (questionDao != null)
            questionDao.clearIdentityScopes();
        if (questionSession != null)
            questionSession.getDatabase().close();
        questionDao = null;
        questionSession = null;
    }

    public static RecordDaoMaster getRecordSession(Context context) {
        if (recordSession == null) {
            SQLiteOpenHelper helper = new RecordDaoMaster.RecordDevOpenHelper(context, "record.db", null);
            recordSession = new RecordDaoMaster(helper.getWritableDatabase());
        }
        return recordSession;
    }

    /**
     * The record session is never cleared here, so it outlives a reload of the question database.
     */
    public static RecordDaoSession getRecordDao(Context context) {
        if (recordDao == null) {
            if (recordSession == null) {
                recordSession = getRecordSession(context);
            }
            recordDao = recordSession.newSession();
        }
        return recordDao;
    }

    public static QuestionDaoSession getQuestionDao(Context context) {
        if (questionDao == null) {
            if (questionSession == null) {
                questionSession = getQuestionSession(context);
            }
            questionDao = questionSession.newSession();
        }
        return questionDao;
    }
}
