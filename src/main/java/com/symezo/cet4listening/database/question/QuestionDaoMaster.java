/*
 * Entry point for the question database. The constructor registers OriginalDao, QuestionDao and
 * WordDao so greenDAO builds a config for each, and newSession wraps those configs in a
 * QuestionDaoSession. createAllTables and dropAllTables are empty, so neither open helper creates,
 * drops or alters any table; the tables have to be present in the database file already.
 */
package com.symezo.cet4listening.database.question;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1000): knows all DAOs.
*/
public class QuestionDaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper as the database version; opening a file with a lower version
     * triggers onUpgrade.
     */
    public final static int SCHEMA_VERSION = 1000;

    /** Does nothing; this schema creates no tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
    }
    
    /** Does nothing; this schema drops no tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
    }
    
    public static abstract class QuestionOpenHelper extends DatabaseOpenHelper {
        public QuestionOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Calls dropAllTables on upgrade and then onCreate. */
    public static class QuestionDevOpenHelper extends QuestionOpenHelper {
        public QuestionDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Both calls leave the tables as they are, so an upgrade only writes the log line and
            // keeps all rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public QuestionDaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase before delegating.
        this(new StandardDatabase(db));
    }

    public QuestionDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(OriginalDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(WordDao.class);
    }

    /**
     * Creates a new {@link QuestionDaoSession} with a session identity scope.
     *
     * @see IdentityScopeType
     */
    public QuestionDaoSession newSession() {
        // Each call gives a new session with its own identity caches, which hold loaded entities
        // by key within that session.
        return new QuestionDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public QuestionDaoSession newSession(IdentityScopeType type) {
        return new QuestionDaoSession(db, type, daoConfigMap);
    }

}
