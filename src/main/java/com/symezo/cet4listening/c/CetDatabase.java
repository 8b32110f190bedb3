/*
 * Serves the app's reads from the bundled question database cet_4.db and writes answer records to
 * record.db. The singleton's constructor first makes sure cet_4.db is on disk. It copies the file
 * from the raw resource when the file is absent or when the stored db_version is below 1000. All
 * later queries go through sessions cached by DatabaseManager. Read methods run raw SQL, map each
 * cursor row into an entity, and return the rows gathered so far when anything throws. reinitDb
 * overwrites the file again and drops the cached question session, so the next query opens the
 * fresh copy.
 */
package com.symezo.cet4listening.c;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.symezo.cet4listening.Cet4Application;
import com.symezo.cet4listening.R;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Question;
import com.symezo.cet4listening.database.entity.Record;
import com.symezo.cet4listening.database.entity.Word;
import com.symezo.cet4listening.database.question.WordDao;
import com.symezo.cet4listening.util.PrefUtils;
import com.symezo.cet4listening.util.ResourceFileWriter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CetDatabase {

    //单例模式
    private volatile static CetDatabase instance = null;
    /**
     * Always the application context, set in initDb and again in reinitDb, so holding it keeps no
     * Activity alive.
     */
    private Context context;

    /**
     * The first call runs initDb, which may copy the database file on the calling thread.
     */
    public static CetDatabase getInstance() {
        if (instance == null) {
            synchronized (CetDatabase.class) {
                if (instance == null) {
                    instance = new CetDatabase();
                }
            }
        }
        return instance;
    }

    private CetDatabase() {
        initDb();
    }

    /**
     * Copies when the file is missing or when the stored db_version is below 1000. The version is
     * written only after a copy succeeds, so a failed copy is tried again in the next process.
     * Raising 1000 here and in reinitDb makes existing installs receive a new copy.
     */
    private void initDb() {
        context = Cet4Application.getInstance().getApplicationContext();
        // 获取存储的版本号
        final int version = PrefUtils.getInt(context,
                "db_version");
        // 获取database file的路径
        final String fileName = context.getDatabasePath("cet_4.db").getPath();
        File file = new File(fileName);
        boolean exists = file.exists();
        try {
            if (!exists) {
                // 如果文件不存在的话，将raw里面的文件拷贝到目标下
                ResourceFileWriter.writeRawResourceToFile(context, fileName, R.raw.cet_4);
                // 将版本号存储
                PrefUtils.putInt(context, "db_version", 1000);
            } else if (version < 1000) {
                ResourceFileWriter.writeRawResourceToFile(context, fileName, R.raw.cet_4);
                // 将版本号存储
                PrefUtils.putInt(context, "db_version", 1000);
            }
        } catch (Exception e) {
            // Errors are only logged and the singleton is still created, so later queries open
            // whatever file is present.
            if (!exists) {
                Log.i("appdev", "copyRawFile error1");
            } else {
                Log.i("appdev", "copyRawFile error2");
            }
        }
    }

    /**
     * Counts through the WordDao query builder using the context argument, whereas the other
     * methods use the stored field.
     */
    public long countWordsInChapter(Context context,int chapter) {
        QueryBuilder<Word> queryBuilder = DatabaseManager.getQuestionSession(context).getWordDao().queryBuilder();
        queryBuilder.where(WordDao.Properties.Chapter.eq(chapter));
        return queryBuilder.count();
    }

    public List<Original> queryOriginals() {
        // DISTINCT over year, month and setnum yields one Original per exam set, newest first. The
        // other fields of each Original stay unset.
        String sql = "SELECT DISTINCT year,month,setnum FROM original";
        sql += " order by YEAR DESC,MONTH DESC,SETNUM DESC";
        List<Original> lists = new ArrayList<>();
        try {
            // Runs on the question session's database. Any exception is printed, and the rows read
            // before it are returned.
            Cursor cursor = DatabaseManager.getQuestionSession(context).getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Original original = new Original();
                        original.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                        original.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
                        original.setSetnum(cursor.getInt(cursor.getColumnIndex("setnum")));
                        lists.add(original);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    public List<Word> queryWordsByChapter(int chapter) {
        // chapter is an int, so it is concatenated straight into the SQL. Words are sorted
        // case-insensitively through LOWER(WORD).
        String sql = "SELECT * FROM word WHERE chapter ="+chapter;
        sql += " order by LOWER(WORD)";
        List<Word> lists = new ArrayList<>();
        try {
            Cursor cursor = DatabaseManager.getQuestionSession(context).getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Word item = new Word();
                        item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        item.setChapter(cursor.getInt(cursor.getColumnIndex("chapter")));
                        item.setWord(cursor.getString(cursor.getColumnIndex("word")));
                        item.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
                        lists.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * Filters on the fixed set, plus an optional section bound as a ? argument. A null or empty
     * section returns every section of the set, ordered by originalid and then section.
     */
    public List<Original> queryOriginalsBy(int year, int month, int setnum, String section) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM original WHERE year =" + year + " AND month =" + month + " AND setnum =" + setnum);
        // Stays null when no placeholder was added, which rawQuery accepts as no arguments.
        String[] args = null;
        if (!TextUtils.isEmpty(section)) {
            sql.append(" AND section = ?");
            args = new String[]{section};
        }
        sql.append(" order by originalid ASC,section ASC");
        List<Original> lists = new ArrayList<>();
        try {
            Cursor cursor = DatabaseManager.getQuestionSession(context).getDatabase().rawQuery(sql.toString(), args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Original original = new Original();
                        original.setOriginalid(cursor.getString(cursor.getColumnIndex("originalid")));
                        original.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                        original.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
                        original.setSetnum(cursor.getInt(cursor.getColumnIndex("setnum")));
                        original.setSection(cursor.getString(cursor.getColumnIndex("section")));
                        original.setOriginal(cursor.getString(cursor.getColumnIndex("original")));
                        original.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        original.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
                        original.setAudio(cursor.getString(cursor.getColumnIndex("audio")));
                        original.setIndex(cursor.getInt(cursor.getColumnIndex("index")));
                        original.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                        lists.add(original);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }


    /**
     * Returns the questions of one original in questionid order. String.valueOf turns a null
     * originalid into the text "null", which is then matched literally.
     */
    public List<Question> queryQuestions(String originalid) {
        String sql = "SELECT * FROM question WHERE originalid = ?";
        sql += " order by questionid ASC";
        List<Question> lists = new ArrayList<>();
        try {
            Cursor cursor = DatabaseManager.getQuestionSession(context).getDatabase().rawQuery(sql, new String[]{String.valueOf(originalid)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Question item = new Question();
                        item.setQuestionid(cursor.getString(cursor.getColumnIndex("questionid")));
                        item.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                        item.setOptiona(cursor.getString(cursor.getColumnIndex("optiona")));
                        item.setOptionb(cursor.getString(cursor.getColumnIndex("optionb")));
                        item.setOptionc(cursor.getString(cursor.getColumnIndex("optionc")));
                        item.setOptiond(cursor.getString(cursor.getColumnIndex("optiond")));
                        item.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                        item.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
                        item.setOriginalid(cursor.getString(cursor.getColumnIndex("originalid")));
                        item.setIndex(cursor.getInt(cursor.getColumnIndex("index")));
                        lists.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * insertOrReplace returns the row id, which is only logged. A record whose key already exists
     * replaces that row.
     */
    public void insertRecord(Record record) {
        Log.i("appdevcet", "insertRecord:" + DatabaseManager.getRecordSession(context).getRecordDao().insertOrReplace(record));
    }

    /**
     * Returns the distinct chapter numbers in ascending order, which pair with queryWordsByChapter
     * and countWordsInChapter.
     */
    public List<Integer> queryChapters() {
        String sql = "SELECT DISTINCT CHAPTER FROM word";
        sql += " order by CHAPTER";
        List<Integer> lists = new ArrayList<>();
        try {
            Cursor cursor = DatabaseManager.getQuestionSession(context).getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        lists.add(cursor.getInt(cursor.getColumnIndex("chapter")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * Reads from record.db, not cet_4.db. The section is always bound, so a null section becomes
     * the text "null". ISRIGHT is read as a number, and any nonzero value means true.
     */
    public List<Record> queryRecords(int year, int month, int setnum, String section) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM record WHERE year =" + year + " AND month =" + month + " AND setnum =" + setnum);
        sql.append(" AND section = ?");
        List<Record> lists = new ArrayList<>();
        try {
            Cursor cursor = DatabaseManager.getRecordSession(context).getDatabase().rawQuery(sql.toString(), new String[]{String.valueOf(section)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Record record = new Record();
                        record.setQuestionid(cursor.getString(cursor.getColumnIndex("QUESTIONID")));
                        record.setYear(cursor.getInt(cursor.getColumnIndex("YEAR")));
                        record.setMonth(cursor.getInt(cursor.getColumnIndex("MONTH")));
                        record.setSetnum(cursor.getInt(cursor.getColumnIndex("SETNUM")));
                        record.setSection(cursor.getString(cursor.getColumnIndex("SECTION")));
                        record.setOriginalid(cursor.getString(cursor.getColumnIndex("ORIGINALID")));
                        record.setIsright(cursor.getShort(cursor.getColumnIndex("ISRIGHT")) != 0);
                        lists.add(record);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * Forces a fresh copy: overwrite the file, drop the cached question session, then store
     * version 1000. record.db is not overwritten.
     */
    public void reinitDb() {
        context = Cet4Application.getInstance().getApplicationContext();
        // 获取database file的路径
        final String fileName = context.getDatabasePath("cet_4.db").getPath();

        try {
            ResourceFileWriter.writeRawResourceToFile(context, fileName, R.raw.cet_4);
            // Runs after the copy so no cached DAO keeps serving the old file. If the copy throws,
            // both this step and the version update are skipped.
            DatabaseManager.clearQuestionSession();
            // 将版本号存储
            PrefUtils.putInt(context, "db_version", 1000);
        } catch (Exception e) {
            Log.i("appdev", "reInitDbFile copyRawFile error");
        }

        // Creates the record session if none is cached yet.
        DatabaseManager.getRecordSession(context);
    }

}
