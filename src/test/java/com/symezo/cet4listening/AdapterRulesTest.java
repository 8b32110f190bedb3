/*
 * Robolectric tests of the list adapters and of the exercise screen's answering rules. They reuse
 * ExerciseActivityTest's static helpers for a fresh bank before each test and closed activities
 * after it. Each test builds only the state it needs (records, prefs or hand-made questions). It
 * then either drives an adapter directly with createViewHolder and bindViewHolder or clicks views
 * on an opened exercise. Finally it checks the resulting texts, colours, saved records and
 * preference keys.
 */
package com.symezo.cet4listening;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.adapter.ChapterAdapter;
import com.symezo.cet4listening.adapter.OriginalAdapter;
import com.symezo.cet4listening.adapter.QuestionAdapter;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.database.entity.Question;
import com.symezo.cet4listening.database.entity.Record;
import com.symezo.cet4listening.ui.activity.ExerciseActivity;
import com.symezo.cet4listening.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.symezo.cet4listening.ExerciseActivityTest.color;
import static com.symezo.cet4listening.ExerciseActivityTest.open;
import static com.symezo.cet4listening.ExerciseActivityTest.option;
import static com.symezo.cet4listening.ExerciseActivityTest.pager;
import static com.symezo.cet4listening.ExerciseActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adapter rules: list statistics, answers and records, progress keys, chapter rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AdapterRulesTest {

    /**
     * Same reset, consent flag and media player setup as ExerciseActivityTest, so open() works
     * here too.
     */
    @Before
    public void setUp() {
        ExerciseActivityTest.before();
    }

    /**
     * Destroys every activity open() created, so none of them outlives this test.
     */
    @After
    public void tearDown() {
        ExerciseActivityTest.closeAll();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void listRowCountsAnsweredAndTruncatesAccuracy() {
        // Three C records for paper 2021-06 set 1, two of them right, and one wrong A record.
        CetDatabase db = CetDatabase.getInstance();
        db.insertRecord(ListeningListTest.record("2021061C1Q1", "C", true));
        db.insertRecord(ListeningListTest.record("2021061C1Q2", "C", true));
        db.insertRecord(ListeningListTest.record("2021061C1Q3", "C", false));
        db.insertRecord(ListeningListTest.record("2021061A1Q1", "A", false));
        Context app = RuntimeEnvironment.getApplication();
        // Raw types let the test call the adapter's createViewHolder and bindViewHolder without
        // naming its holder type.
        RecyclerView.Adapter adapter = new OriginalAdapter(app, db.queryOriginals());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;
        // Counts come from records against the section size: 3 of the 10 C questions answered, and
        // below, 1 of 7 for A.
        assertEquals("3/10", ListeningListTest.text(row, R.id.tv_numberc));
        assertEquals("66%", ListeningListTest.text(row, R.id.percentC));   // 200 / 3, truncated
        assertEquals("1/7", ListeningListTest.text(row, R.id.tv_numbera));
        assertEquals("0%", ListeningListTest.text(row, R.id.percentA));    // answered, none right
        adapter.bindViewHolder(holder, 1);                                  // 2020-12: other paper
        // Records are per paper, so the other paper's row counts none answered.
        assertEquals("0/10", ListeningListTest.text(row, R.id.tv_numberc));
    }

    @Test
    public void onlyAnsweredQuestionsBecomeRecordsAndRightPickShowsRight() {
        ExerciseActivity a = open("A");
        // The first click checks A on Q1.
        option(row(a, 0, 1), R.id.cb_a).performClick();
        option(row(a, 0, 1), R.id.cb_a).performClick();   // unpicked again: Q1 unanswered
        option(row(a, 0, 2), R.id.cb_a).performClick();   // Q2 answer A
        // Row 3 is the footer, after the header and section A's two questions.
        row(a, 0, 3).findViewById(R.id.bt_bottom_submit).performClick();

        // The arguments match the opened paper: year 2021, month 6, set 1, section A.
        List<Record> saved = CetDatabase.getInstance().queryRecords(2021, 6, 1, "A");
        // Only Q2 had a pick at submit, so it is the only record.
        assertEquals(1, saved.size());
        assertEquals("2021061A1Q2", saved.get(0).getQuestionid());
        // A is Q2's right answer, so the record is marked right.
        assertTrue(saved.get(0).isRight());
        // picked and right shows as right; an unanswered question marks only its answer
        assertEquals(color(R.color.colorRed), option(row(a, 0, 2), R.id.cb_a).getCurrentTextColor());
        // Q1's answer is B, so B turns red even though nothing was picked.
        View q1 = row(a, 0, 1);
        assertEquals(color(R.color.colorRed), option(q1, R.id.cb_b).getCurrentTextColor());
        // Unpicked A keeps the normal text colour.
        assertEquals(color(R.color.colorText), option(q1, R.id.cb_a).getCurrentTextColor());
    }

    @Test
    public void sectionVisitNeitherRestoresNorSavesPaperProgress() {
        Context app = RuntimeEnvironment.getApplication();
        // Progress memory is switched on, so only the section rule can stop the save.
        PrefUtils.putBoolean(app, "memorize_exercise_progress", true);
        PrefUtils.putString(app, "exercise_20216", "2021061A2");   // saved by a whole-paper visit
        ExerciseActivity a = open("A");
        // The section visit starts on its first page and ignores the stored position.
        assertEquals(0, pager(a).getCurrentItem());
        // On a whole-paper visit, this page change would store a new position.
        pager(a).setCurrentItem(1);
        pager(a).setCurrentItem(0);
        // Gives any delayed save time to run before the prefs are read.
        TestSupport.idle(1000);
        assertEquals("2021061A2", PrefUtils.getString(app, "exercise_20216"));
        // The count shows no second key was written either: 2021 and month 6 join to
        // exercise_20216, the only exercise_ key.
        int keys = 0;
        for (String key : app.getSharedPreferences("cet4_prefs", 0).getAll().keySet()) {
            if (key.startsWith("exercise_")) keys++;
        }
        assertEquals(1, keys);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void recycledQuestionRowShowsOnlyItsOwnPick() {
        Context app = RuntimeEnvironment.getApplication();
        // Hand-made questions with only an answer set, so no database is involved.
        Question first = new Question();
        first.setAnswer("B");
        Question second = new Question();
        second.setAnswer("C");
        RecyclerView.Adapter adapter = new QuestionAdapter(app, Arrays.asList(first, second), 0);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(holder, 0);
        // Picking A on the first question stores "A" in that question's note.
        option(holder.itemView, R.id.cb_a).performClick();
        adapter.bindViewHolder(holder, 1);   // the holder now shows the second question
        // The recycled holder must not carry the first question's checked box over.
        for (int id : ExerciseActivityTest.OPTIONS) {
            assertFalse(option(holder.itemView, id).isChecked());
        }
        assertEquals("A", first.getNote());
        // Rebinding the first question restores its pick from the note.
        adapter.bindViewHolder(holder, 0);
        assertTrue(option(holder.itemView, R.id.cb_a).isChecked());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tapOnAChapterRowWithoutChapterDoesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        final List<Integer> opened = new ArrayList<>();
        // The second row has a null chapter.
        ChapterAdapter chapters = new ChapterAdapter(app, Arrays.asList(1, null));
        // Every chapter passed to the listener is collected in opened.
        chapters.setListener(opened::add);
        RecyclerView.Adapter adapter = chapters;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
        // The null row is bound and tapped first; its tap must not reach the listener.
        adapter.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        // Only chapter 1 arrived, so the null row's tap was dropped.
        assertEquals(Arrays.asList(1), opened);
    }
}
