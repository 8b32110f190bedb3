/*
 * Maps Question objects to rows of the question table for greenDAO. Like OriginalDao it has no
 * key: the key type is Void and every key method returns null or false. Property ordinals 0 to 9
 * fix the ten columns; bindValues writes field N to slot N+1, and readEntity reads it from cursor
 * index offset+N. rank, tag and note are not columns, so they are neither saved nor loaded. The
 * class has no table-creation method and QuestionDaoMaster creates none, so the question table
 * must already exist in the opened database.
 */
package com.symezo.cet4listening.database.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.cet4listening.database.entity.Question;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuestionDao extends AbstractDao<Question, Void> {

    public static final String TABLENAME = "question";

    /**
     * Properties of entity Question, mapping its fields to column names.
     */
    public static class Properties {
        /**
         * Questionid is an ordinary column here and is not flagged as a key, so this mapping does
         * not stop two rows from sharing a questionid.
         */
        public final static Property Questionid = new Property(0, String.class, "questionid", false, "QUESTIONID");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Optiona = new Property(2, String.class, "optiona", false, "OPTIONA");
        public final static Property Optionb = new Property(3, String.class, "optionb", false, "OPTIONB");
        public final static Property Optionc = new Property(4, String.class, "optionc", false, "OPTIONC");
        public final static Property Optiond = new Property(5, String.class, "optiond", false, "OPTIOND");
        public final static Property Answer = new Property(6, String.class, "answer", false, "ANSWER");
        public final static Property Analysis = new Property(7, String.class, "analysis", false, "ANALYSIS");
        public final static Property Originalid = new Property(8, String.class, "originalid", false, "ORIGINALID");
        public final static Property Index = new Property(9, int.class, "index", false, "INDEX");
    }


    /**
     * Built by QuestionDaoSession, whose type this constructor takes.
     */
    public QuestionDao(DaoConfig config, QuestionDaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Question entity, long rowId) {
        // No key column exists, so the row id from an insert is dropped.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Question entity) {
        // Clearing first makes every skipped null string bind as NULL rather than a value left
        // from the previous Question.
        stmt.clearBindings();
 
        String questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindString(1, questionid);
        }
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
 
        String optiona = entity.getOptiona();
        if (optiona != null) {
            stmt.bindString(3, optiona);
        }
 
        String optionb = entity.getOptionb();
        if (optionb != null) {
            stmt.bindString(4, optionb);
        }
 
        String optionc = entity.getOptionc();
        if (optionc != null) {
            stmt.bindString(5, optionc);
        }
 
        String optiond = entity.getOptiond();
        if (optiond != null) {
            stmt.bindString(6, optiond);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            // For example, a Question whose answer is "B" and whose analysis is null binds slot 7
            // to "B" and leaves slot 8 NULL.
            stmt.bindString(7, answer);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(8, analysis);
        }
 
        String originalid = entity.getOriginalid();
        if (originalid != null) {
            stmt.bindString(9, originalid);
        }
        // index is the only int column, so it is always bound, as 0 for an unset field.
        stmt.bindLong(10, entity.getIndex());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Question entity) {
        // Uses the same slots as the SQLiteStatement overload through greenDAO's statement
        // wrapper; edit both together.
        stmt.clearBindings();
 
        String questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindString(1, questionid);
        }
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
 
        String optiona = entity.getOptiona();
        if (optiona != null) {
            stmt.bindString(3, optiona);
        }
 
        String optionb = entity.getOptionb();
        if (optionb != null) {
            stmt.bindString(4, optionb);
        }
 
        String optionc = entity.getOptionc();
        if (optionc != null) {
            stmt.bindString(5, optionc);
        }
 
        String optiond = entity.getOptiond();
        if (optiond != null) {
            stmt.bindString(6, optiond);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(8, analysis);
        }
 
        String originalid = entity.getOriginalid();
        if (originalid != null) {
            stmt.bindString(9, originalid);
        }
        stmt.bindLong(10, entity.getIndex());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read.
        return null;
    }

    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // Creates a new Question and fills it through the three-argument overload.
        Question entity = new Question();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        // Each string column turns SQL NULL into a null field; offset shifts every position when
        // the row follows other columns in the cursor.
        entity.setQuestionid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOptiona(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOptionb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOptionc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOptiond(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnalysis(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOriginalid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // rank, tag and note are not read, so a refilled existing Question keeps its old values
        // for them.
        entity.setIndex(cursor.getInt(offset + 9));
     }

    @Override
    public Void getKey(Question entity) {
        return null;
    }

    @Override
    public boolean hasKey(Question entity) {
        // Always false, since no Question has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
