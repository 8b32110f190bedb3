/*
 * Maps Record objects to rows of the record table and back for greenDAO. Properties fixes each
 * field's column position. bindValues copies fields into a statement at that position plus one,
 * and readEntity copies cursor columns starting at a caller-given offset. createTable declares the
 * same seven columns in the same order. The text questionid column is the primary key, so the key
 * never comes from SQLite's row id; changing a column means changing all of these together.
 */
package com.symezo.cet4listening.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecordDao extends AbstractDao<com.symezo.cet4listening.database.entity.Record, String> {

    public static final String TABLENAME = "record";

    /**
     * Properties of entity Record, mapping its fields to column names.
     */
    public static class Properties {
        /**
         * The ordinal is the zero-based column position: bindValues uses ordinal plus one and
         * readEntity uses offset plus ordinal. The true flag marks questionid as the primary key.
         */
        public final static Property Questionid = new Property(0, String.class, "questionid", true, "QUESTIONID");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Setnum = new Property(3, int.class, "setnum", false, "SETNUM");
        public final static Property Section = new Property(4, String.class, "section", false, "SECTION");
        public final static Property Originalid = new Property(5, String.class, "originalid", false, "ORIGINALID");
        public final static Property Isright = new Property(6, boolean.class, "isright", false, "ISRIGHT");
    }


    public RecordDao(DaoConfig config, RecordDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "record" (...), so
        // nothing happens on an existing table; with false, execSQL fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"record\" (" + //
                "\"QUESTIONID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionid
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"SETNUM\" INTEGER NOT NULL ," + // 3: setnum
                "\"SECTION\" TEXT," + // 4: section
                "\"ORIGINALID\" TEXT," + // 5: originalid
                "\"ISRIGHT\" INTEGER NOT NULL );"); // 6: isright
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"record\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(com.symezo.cet4listening.database.entity.Record entity, long rowId) {
        // The key is the text questionid already set on the entity, so the SQLite row id passed in
        // is ignored.
        return entity.getQuestionid();
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, com.symezo.cet4listening.database.entity.Record entity) {
        // Clearing first matters: each skipped null string must end up NULL rather than keep a
        // value bound for the previous entity.
        stmt.clearBindings();
 
        String questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindString(1, questionid);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getSetnum());
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(5, section);
        }
 
        String originalid = entity.getOriginalid();
        if (originalid != null) {
            stmt.bindString(6, originalid);
        }
        // Booleans are stored as integers. For example, a Record with section null and isright
        // true leaves slot 5 NULL and binds slot 7 to 1.
        stmt.bindLong(7, entity.isRight() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, com.symezo.cet4listening.database.entity.Record entity) {
        // Same bindings as the SQLiteStatement overload, through greenDAO's database-independent
        // statement; keep both overloads in step.
        stmt.clearBindings();
 
        String questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindString(1, questionid);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getSetnum());
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(5, section);
        }
 
        String originalid = entity.getOriginalid();
        if (originalid != null) {
            stmt.bindString(6, originalid);
        }
        stmt.bindLong(7, entity.isRight() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, which the NOT NULL constraint rules out for stored
        // rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public com.symezo.cet4listening.database.entity.Record readEntity(Cursor cursor, int offset) {
        com.symezo.cet4listening.database.entity.Record entity = new com.symezo.cet4listening.database.entity.Record();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, com.symezo.cet4listening.database.entity.Record entity, int offset) {
        // Field N is read from cursor index offset + N, so the row can be read from a cursor that
        // holds other columns before it.
        entity.setQuestionid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setSetnum(cursor.getInt(offset + 3));
        entity.setSection(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOriginalid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero ISRIGHT value reads back as true.
        entity.setIsright(cursor.getShort(offset + 6) != 0);
     }

    @Override
    public String getKey(com.symezo.cet4listening.database.entity.Record entity) {
        if(entity != null) {
            return entity.getQuestionid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(com.symezo.cet4listening.database.entity.Record entity) {
        // A Record counts as keyed as soon as questionid is non-null.
        return entity.getQuestionid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
