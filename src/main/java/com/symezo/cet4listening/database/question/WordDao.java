/*
 * Maps Word objects to rows of the word table for greenDAO, keyed by the int id in column 0, which
 * Properties flags as the primary key. bindValues writes field N to slot N+1, and readEntity reads
 * it from cursor index offset+N. The class has no table-creation method and QuestionDaoMaster
 * creates none, so the word table must already exist.
 */
package com.symezo.cet4listening.database.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.cet4listening.database.entity.Word;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WordDao extends AbstractDao<Word, Integer> {

    public static final String TABLENAME = "word";

    /**
     * Properties of entity Word, mapping its fields to column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, int.class, "id", true, "ID");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
        public final static Property Translate = new Property(2, String.class, "translate", false, "TRANSLATE");
        public final static Property Chapter = new Property(3, int.class, "chapter", false, "CHAPTER");
    }


    public WordDao(DaoConfig config, QuestionDaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(Word entity, long rowId) {
        // The key is whatever id the Word already holds, so the insert's row id is ignored; an
        // unset id inserts as 0.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Word entity) {
        stmt.clearBindings();
        // id and chapter are ints and are always bound. For example, a Word with id 42, word null
        // and chapter 3 binds 42 to slot 1, leaves slot 2 NULL and binds 3 to slot 4.
        stmt.bindLong(1, entity.getId());
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }
 
        String translate = entity.getTranslate();
        if (translate != null) {
            stmt.bindString(3, translate);
        }
        stmt.bindLong(4, entity.getChapter());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Word entity) {
        // Same bindings as the SQLiteStatement overload; edit both together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }
 
        String translate = entity.getTranslate();
        if (translate != null) {
            stmt.bindString(3, translate);
        }
        stmt.bindLong(4, entity.getChapter());
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is read with getInt and returned as a boxed Integer.
        return cursor.getInt(offset + 0);
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        Word entity = new Word();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter(cursor.getInt(offset + 3));
     }

    @Override
    public Integer getKey(Word entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Word entity) {
        // Always throws: id is a primitive int, so every Word has a key value, and any greenDAO
        // path that calls hasKey fails here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
