/*
 * Maps Original objects to rows of the original table for greenDAO, with no primary key: the key
 * type is Void and every key method returns null or false. bindValues writes each field to slot
 * Property ordinal plus one, and readEntity reads it from cursor index offset plus ordinal. The
 * class declares no table-creation method and QuestionDaoMaster creates no tables, so the original
 * table has to exist already in the opened database.
 */
package com.symezo.cet4listening.database.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.cet4listening.database.entity.Original;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OriginalDao extends AbstractDao<Original, Void> {

    public static final String TABLENAME = "original";

    /**
     * Properties of entity Original, mapping its fields to column names.
     */
    public static class Properties {
        /**
         * None of these properties is flagged as a primary key; ordinals 0 to 10 fix both the bind
         * slots and the cursor positions.
         */
        public final static Property Originalid = new Property(0, String.class, "originalid", false, "ORIGINALID");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Setnum = new Property(3, int.class, "setnum", false, "SETNUM");
        public final static Property Section = new Property(4, String.class, "section", false, "SECTION");
        public final static Property Original = new Property(5, String.class, "original", false, "ORIGINAL");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Preview = new Property(7, String.class, "preview", false, "PREVIEW");
        public final static Property Audio = new Property(8, String.class, "audio", false, "AUDIO");
        public final static Property Index = new Property(9, int.class, "index", false, "INDEX");
        public final static Property Duration = new Property(10, String.class, "duration", false, "DURATION");
    }


    /**
     * Takes a QuestionDaoSession, so an OriginalDao is built inside that session.
     */
    public OriginalDao(DaoConfig config, QuestionDaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Original entity, long rowId) {
        // With no key column, nothing from the insert's row id is kept on the entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Original entity) {
        // Clearing first makes each skipped null string bind as NULL instead of a value left from
        // the previous entity.
        stmt.clearBindings();
 
        String originalid = entity.getOriginalid();
        if (originalid != null) {
            stmt.bindString(1, originalid);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getSetnum());
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(5, section);
        }
 
        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(6, original);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(8, preview);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(9, audio);
        }
        // For example, an Original with title null and index 3 leaves slot 7 NULL and binds slot
        // 10 to 3. The int fields year, month, setnum and index are always bound.
        stmt.bindLong(10, entity.getIndex());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(11, duration);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Original entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's own statement type; a change to
        // one overload belongs in both.
        stmt.clearBindings();
 
        String originalid = entity.getOriginalid();
        if (originalid != null) {
            stmt.bindString(1, originalid);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getSetnum());
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(5, section);
        }
 
        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(6, original);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(8, preview);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(9, audio);
        }
        stmt.bindLong(10, entity.getIndex());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(11, duration);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Rows have no key column, so no key is read.
        return null;
    }

    @Override
    public Original readEntity(Cursor cursor, int offset) {
        // Builds a new entity and fills it through the three-argument overload.
        Original entity = new Original();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Original entity, int offset) {
        // String columns turn SQL NULL into a null field; int columns are read directly with
        // getInt.
        entity.setOriginalid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setSetnum(cursor.getInt(offset + 3));
        entity.setSection(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOriginal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPreview(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudio(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIndex(cursor.getInt(offset + 9));
        // level is not read, so an existing entity refilled here keeps its previous level.
        entity.setDuration(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    public Void getKey(Original entity) {
        return null;
    }

    @Override
    public boolean hasKey(Original entity) {
        // Always false, since no Original has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
