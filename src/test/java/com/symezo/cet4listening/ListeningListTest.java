/*
 * Checks the listening list on the main screen: the bundled papers shown newest first, per-section
 * answered counts and accuracy refreshed after a resume, and the intents that open either a whole
 * paper or one section. The second test plants a question file whose paper table is empty. It then
 * follows the update dialog, waits for the background re-copy by polling a static field, and
 * watches the progress dialog until the list is rebuilt. The helpers lay out a RecyclerView at a
 * fixed size so view holders exist, read text from a row and build answer records.
 */
package com.symezo.cet4listening;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.c.DatabaseManager;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Record;
import com.symezo.cet4listening.ui.activity.ExerciseActivity;
import com.symezo.cet4listening.ui.activity.MainActivity;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The listening page of the main screen over the bundled bank, and over an empty one. */
@RunWith(RobolectricTestRunner.class)
public class ListeningListTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Measures and lays out the list at 1080 by 1920 before the lookup: without a layout pass no
     * view holder is bound, and findViewHolderForAdapterPosition would return null.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Record record(String questionid, String section, boolean right) {
        Record r = new Record();
        r.setQuestionid(questionid);
        r.setYear(2021);
        r.setMonth(6);
        r.setSetnum(1);
        r.setSection(section);
        // The paper id is the first nine characters of the question id, so "2021061A1Q1" gives
        // "2021061A1"; a question id shorter than nine characters would throw.
        r.setOriginalid(questionid.substring(0, 9));
        r.setIsright(right);
        return r;
    }

    @Test
    public void rowsShowPapersNewestFirstWithCountsAndOpenExercise() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        RecyclerView rv = main.findViewById(R.id.listening_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("2021年6月 第1套", text(row(rv, 0), R.id.tv_title));
        assertEquals("2020年12月 第2套", text(row(rv, 1), R.id.tv_title));
        View first = row(rv, 0);
        assertEquals("0/7", text(first, R.id.tv_numbera));
        assertEquals("0/8", text(first, R.id.tv_numberb));
        assertEquals("0/10", text(first, R.id.tv_numberc));
        assertEquals("0%", text(first, R.id.percentA));

        CetDatabase.getInstance().insertRecord(record("2021061A1Q1", "A", true));
        CetDatabase.getInstance().insertRecord(record("2021061A1Q2", "A", false));
        c.pause().resume();   // back from the exercise screen
        // The row is fetched again after the resume instead of reusing the old view. Two records,
        // one right and one wrong, give 2/7 answered and 50% for section A, while section B stays
        // at 0/8.
        first = row(rv, 0);
        assertEquals("2/7", text(first, R.id.tv_numbera));
        assertEquals("50%", text(first, R.id.percentA));
        assertEquals("0/8", text(first, R.id.tv_numberb));

        // A tap on the row body opens the whole paper, marked by an empty section; the training
        // link on the same row here opens section B alone.
        first.performClick();
        Intent whole = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), whole.getComponent().getClassName());
        Original paper = (Original) whole.getSerializableExtra("listening_info");
        assertEquals(2021, paper.getYear());
        assertEquals("", paper.getSection());
        first.findViewById(R.id.tv_training).performClick();
        Original section = (Original) shadowOf(main).getNextStartedActivity().getSerializableExtra("listening_info");
        assertEquals("B", section.getSection());
    }

    @Test
    public void emptyBankIsCopiedAgainAndListBuiltAfterConfirm() throws Exception {
        // A question file whose paper table is empty (words kept, so only this page reacts), with
        // the version already stored: CetDatabase does not copy it over at start.
        Application app = RuntimeEnvironment.getApplication();
        // Deleted first so the hand-built file replaces any copy already in the data folder.
        File file = app.getDatabasePath("cet_4.db");
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE original (originalid TEXT, year INTEGER, month INTEGER, setnum INTEGER)");
        db.execSQL("CREATE TABLE word (id INTEGER PRIMARY KEY, word TEXT, translate TEXT, chapter INTEGER)");
        db.execSQL("INSERT INTO word VALUES (1, 'apple', '苹果', 1)");
        // The file version and the stored db_version are both set to 1000, so neither check causes
        // a copy before the page reads the empty table.
        db.setVersion(1000);
        db.close();
        app.getSharedPreferences("cet4_prefs", 0).edit().putInt("db_version", 1000).commit();

        MainActivity main = TestSupport.start(MainActivity.class, null);
        Dialog d = TestSupport.latestDialog();
        assertTrue(d instanceof CommonDialog && d.isShowing());
        assertEquals("题库需要更新哦~", ((TextView) d.findViewById(R.id.tv_content_common_dialog)).getText().toString());
        // Back is pressed while the dialog shows, to confirm that it cannot be dismissed that way
        // before the user answers.
        d.onBackPressed();
        assertTrue("back is swallowed", d.isShowing());

        // reinitDb runs on its own thread; reopening the record session is its last step.
        for (int i = 0; i < 250 && ReflectionHelpers.getStaticField(DatabaseManager.class, "recordSession") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("background copy finished", ReflectionHelpers.getStaticField(DatabaseManager.class, "recordSession"));

        // Confirming shows a progress dialog. Idling the main looper for two seconds lets the
        // queued work run, so the dialog closes and the list reloads from the new copy.
        TestSupport.click(d, R.id.btn_first_common_dialog);
        Dialog loading = TestSupport.latestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        TestSupport.idle(2000);
        assertTrue(!loading.isShowing());
        RecyclerView rv = main.findViewById(R.id.listening_list);
        assertEquals("papers listed after the reload", 2, rv.getAdapter().getItemCount());
        assertEquals("2021年6月 第1套", text(row(rv, 0), R.id.tv_title));
    }
}
