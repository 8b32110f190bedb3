/*
 * Caches one greenDAO master and one session per database file for the whole process: cet_4.db for
 * questions and record.db for answer records. Getters open the file lazily on first use with a
 * writable connection, then return the same objects on later calls. Only the question pair can be
 * dropped, through clearQuestionSession.
 */
package com.symezo.cet4listening.c;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.symezo.cet4listening.database.gen.RecordDaoMaster;
import com.symezo.cet4listening.database.gen.RecordDaoSession;
import com.symezo.cet4listening.database.question.QuestionDaoMaster;
import com.symezo.cet4listening.database.question.QuestionDaoSession;

public class DatabaseManager {

    private static QuestionDaoMaster questionMaster;
    private static QuestionDaoSession questionSession;
    private static RecordDaoMaster recordMaster;
    private static RecordDaoSession recordSession;

    /**
     * The context is used only by the call that opens the database; later calls ignore it.
     */
    public static QuestionDaoMaster getQuestionMaster(Context context) {
        if (questionMaster == null) {
            SQLiteOpenHelper helper = new QuestionDaoMaster.QuestionDevOpenHelper(context, "cet_4.db", null);
            questionMaster = new QuestionDaoMaster(helper.getWritableDatabase());
        }
        return questionMaster;
    }

    /**
     * Drops both cached question objects so the next getQuestionSession reopens cet_4.db, which is
     * needed after the file is overwritten. Identity scopes are cleared first so entities cached
     * from the old file are not handed out again, and the old connection is closed.
     */
    public static void clearQuestionSession() {
        if (questionSession != null)
            questionSession.clearIdentityScopes();
        if (questionMaster != null)
            questionMaster.getDatabase().close();
        questionSession = null;
        questionMaster = null;
    }

    public static RecordDaoMaster getRecordMaster(Context context) {
        if (recordMaster == null) {
            SQLiteOpenHelper helper = new RecordDaoMaster.RecordDevOpenHelper(context, "record.db", null);
            recordMaster = new RecordDaoMaster(helper.getWritableDatabase());
        }
        return recordMaster;
    }

    /**
     * The session uses the master's connection. getRecordMaster already checks for null, so the
     * inner check only saves a call.
     */
    public static RecordDaoSession getRecordSession(Context context) {
        if (recordSession == null) {
            if (recordMaster == null) {
                recordMaster = getRecordMaster(context);
            }
            recordSession = recordMaster.newSession();
        }
        return recordSession;
    }

    /**
     * After clearQuestionSession this path runs again and opens the newly copied cet_4.db.
     */
    public static QuestionDaoSession getQuestionSession(Context context) {
        if (questionSession == null) {
            if (questionMaster == null) {
                questionMaster = getQuestionMaster(context);
            }
            questionSession = questionMaster.newSession();
        }
        return questionSession;
    }
}
