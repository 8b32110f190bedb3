/*
 * Entry point for the record database. The constructor registers RecordDao so greenDAO builds its
 * config, and newSession hands out RecordDaoSession objects over that config. The open helpers
 * create the record table on first open, and createAllTables and dropAllTables touch only that
 * table.
 */
package com.symezo.cet4listening.database.gen;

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
public class RecordDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes the helper call
     * onUpgrade on an existing file.
     */
    public final static int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        RecordDao.dropTable(db, ifExists);
    }
    
    public static abstract class RecordOpenHelper extends DatabaseOpenHelper {
        public RecordOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because onCreate runs on a fresh database, where the table is not
            // expected to exist.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class RecordDevOpenHelper extends RecordOpenHelper {
        public RecordDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops the table before recreating it, so every stored record row is lost on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public RecordDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public RecordDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RecordDao.class);
    }

    /**
     * Creates a new {@link RecordDaoSession} with a session identity scope.
     *
     * @see IdentityScopeType
     */
    public RecordDaoSession newSession() {
        // Each call returns a new session with its own identity scope; IdentityScopeType.Session
        // caches loaded entities by key within that session.
        return new RecordDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public RecordDaoSession newSession(IdentityScopeType type) {
        return new RecordDaoSession(db, type, daoConfigMap);
    }

}
