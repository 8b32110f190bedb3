/*
 * Robolectric tests of CetDatabase over the bundled question bank: the order of papers, passages
 * and questions, word chapters, answer records, and copying the bank file into place. Tests add
 * rows with raw SQL through append and then check that CetDatabase's queries sort and filter those
 * rows among the bundled ones. The assertions name bundled ids, such as the papers 2021-6-1 and
 * 2020-12-2, so changing the bank file changes these expectations.
 */
package com.symezo.cet4listening.c;

import android.app.Application;

import com.symezo.cet4listening.TestSupport;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Question;
import com.symezo.cet4listening.database.entity.Record;
import com.symezo.cet4listening.database.entity.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of CetDatabase over the bundled bank. */
@RunWith(RobolectricTestRunner.class)
public class CetDatabaseTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Rows appended after the bundled ones, so order comes from the query, not from insertion. */
    private void append(String sql) {
        // Goes straight to the question session's database and bypasses CetDatabase, so only
        // CetDatabase's queries can put these rows in place.
        DatabaseManager.getQuestionSession(app).getDatabase().execSQL(sql);
    }

    /**
     * The passage id is the first nine characters of the question id, so "2021061A1Q1" gives
     * "2021061A1"; a shorter id makes substring throw. Year 2021, month 6 and set 1 match the ids
     * that the tests pass in.
     */
    private static Record record(String questionid, String section, boolean right) {
        Record r = new Record();
        r.setQuestionid(questionid);
        r.setOriginalid(questionid.substring(0, 9));
        r.setYear(2021);
        r.setMonth(6);
        r.setSetnum(1);
        r.setSection(section);
        r.setIsright(right);
        return r;
    }

    private static List<String> ids(List<Original> originals) {
        List<String> ids = new ArrayList<>();
        for (Original o : originals) {
            ids.add(o.getOriginalid());
        }
        return ids;
    }

    @Test
    public void papersPassagesAndQuestionsComeInOrder() {
        CetDatabase db = CetDatabase.getInstance();
        // This adds a passage of a new paper 2021-12-1, a second passage of the bundled paper
        // 2020-12-1, and an A0 passage that sorts before the bundled 2020-12-2 passages.
        append("INSERT INTO original (originalid, year, month, setnum, section) VALUES"
                + " ('2020121A1', 2020, 12, 1, 'A'), ('2021121A1', 2021, 12, 1, 'A'), ('2020122A0', 2020, 12, 2, 'A')");
        append("INSERT INTO question (questionid, originalid) VALUES ('2021061A1Q0', '2021061A1')");

        List<String> papers = new ArrayList<>();
        for (Original o : db.queryOriginals()) {
            papers.add(o.getYear() + "-" + o.getMonth() + "-" + o.getSetnum());
        }
        // There is one entry per paper, not per passage. Papers are ordered by year, then month,
        // then set, each newest first, so the appended 2021-12-1 leads although it was inserted
        // last.
        assertEquals(Arrays.asList("2021-12-1", "2021-6-1", "2020-12-2", "2020-12-1"), papers);

        // Within a paper, passages come in ascending id order across all sections, so the appended
        // A0 comes first; an empty section means every section.
        assertEquals(Arrays.asList("2020122A0", "2020122A1", "2020122B1", "2020122B2", "2020122C1"),
                ids(db.queryOriginalsBy(2020, 12, 2, "")));
        // A null section gives the same list as an empty one.
        assertEquals(ids(db.queryOriginalsBy(2020, 12, 2, "")), ids(db.queryOriginalsBy(2020, 12, 2, null)));
        List<Original> sectionB = db.queryOriginalsBy(2020, 12, 2, "B");
        assertEquals(Arrays.asList("2020122B1", "2020122B2"), ids(sectionB));
        assertEquals("B", sectionB.get(0).getSection());
        assertEquals("audio/2020122B1.wav", sectionB.get(0).getAudio());

        List<String> questions = new ArrayList<>();
        for (Question q : db.queryQuestions("2021061A1")) {
            questions.add(q.getQuestionid());
        }
        // Questions come in ascending id order, so the appended Q0 comes ahead of the bundled Q1
        // and Q2.
        assertEquals(Arrays.asList("2021061A1Q0", "2021061A1Q1", "2021061A1Q2"), questions);
        assertEquals("B", db.queryQuestions("2021061A1").get(1).getAnswer());
    }

    @Test
    public void wordsAndChapters() {
        CetDatabase db = CetDatabase.getInstance();
        List<String> words = new ArrayList<>();
        for (Word w : db.queryWordsByChapter(2)) {
            words.add(w.getWord());
        }
        // The order ignores case: plain code-point order would put "Decade" before "career".
        assertEquals(Arrays.asList("Budget", "Campus", "career", "Decade", "declare"), words);
        assertEquals("n. 校园", db.queryWordsByChapter(2).get(1).getTranslate());

        append("INSERT INTO word (id, word, translate, chapter) VALUES (99, 'zone', 'n. 区域', 0)");
        // Chapters are listed once each in ascending order, so the appended chapter 0 comes first.
        assertEquals(Arrays.asList(0, 1, 2, 3), db.queryChapters());
        assertEquals(5, db.countWordsInChapter(app, 1));
        assertEquals(6, db.countWordsInChapter(app, 3));
        // A chapter with no words counts 0 rather than failing.
        assertEquals(0, db.countWordsInChapter(app, 4));
    }

    @Test
    public void recordsAreKeptPerQuestionAndSection() {
        CetDatabase db = CetDatabase.getInstance();
        // Q1 of passage A is answered twice: first wrong, then right.
        db.insertRecord(record("2021061A1Q1", "A", false));
        db.insertRecord(record("2021061A1Q2", "A", true));
        db.insertRecord(record("2021061A1Q1", "A", true));
        db.insertRecord(record("2021061B1Q1", "B", false));

        List<Record> a = db.queryRecords(2021, 6, 1, "A");
        // There are two records, not three: a second answer to the same question replaces the
        // first.
        assertEquals(2, a.size());
        for (Record r : a) {
            assertEquals("A", r.getSection());
            assertTrue(r.getQuestionid() + " answered again replaces the wrong answer", r.isRight());
        }
        List<Record> b = db.queryRecords(2021, 6, 1, "B");
        assertEquals(1, b.size());
        assertEquals("2021061B1Q1", b.get(0).getQuestionid());
        assertEquals("2021061B1", b.get(0).getOriginalid());
        assertFalse(b.get(0).isRight());
        // A paper without records gives an empty list, not null.
        assertTrue(db.queryRecords(2020, 12, 2, "A").isEmpty());
    }

    @Test
    public void bankIsCopiedWhenMissingOrOutdatedAndReinitRestoresIt() throws Exception {
        // An empty file at the bank path stands in for a present but outdated copy.
        File bank = app.getDatabasePath("cet_4.db");
        bank.getParentFile().mkdirs();
        assertTrue(bank.createNewFile());
        // Present but outdated: copied over at first use.
        app.getSharedPreferences("cet4_prefs", 0).edit().putInt("db_version", 999).commit();
        CetDatabase db = CetDatabase.getInstance();
        assertEquals(Arrays.asList(1, 2, 3), db.queryChapters());
        // A stored version of 999, below the bundled version, caused the copy and was raised to
        // 1000.
        assertEquals(1000, app.getSharedPreferences("cet4_prefs", 0).getInt("db_version", 0));
        db.insertRecord(record("2021061A1Q1", "A", true));

        // Emptied while current: not copied again, reads empty until reinitDb.
        DatabaseManager.clearQuestionSession();
        // A FileOutputStream without append truncates the bank to zero bytes.
        new FileOutputStream(bank).close();
        TestSupport.reset();
        db = CetDatabase.getInstance();
        // The stored version is current, so opening the truncated bank does not copy it again;
        // queries return empty lists instead of throwing.
        assertTrue(db.queryChapters().isEmpty());
        assertTrue(db.queryOriginals().isEmpty());

        db.reinitDb();
        assertEquals(Arrays.asList(1, 2, 3), db.queryChapters());
        assertEquals(2, db.queryOriginals().size());
        // The record inserted before the truncation is still there after reinitDb copies the bank
        // back.
        assertEquals(1, db.queryRecords(2021, 6, 1, "A").size());
    }
}
