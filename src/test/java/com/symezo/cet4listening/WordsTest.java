/*
 * Tests the word features: the chapter page inside the main screen, the chapter page alone over a
 * bank file with no tables, and a chapter's word list with text-to-speech. The laidOut helper
 * measures and lays out each RecyclerView at 1080 by 1920 so that getChildAt returns bound rows.
 * Expected titles and counts are built from the app's string resources. setUp also clears the
 * speech singleton, so getInstance builds a new one in each test rather than returning one from an
 * earlier test.
 */
package com.symezo.cet4listening;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.fragment.WordChapterFragment;
import com.symezo.cet4listening.ui.activity.MainActivity;
import com.symezo.cet4listening.ui.activity.WordListActivity;
import com.symezo.cet4listening.util.SpeechUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The word chapters page and a chapter's word list. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        ReflectionHelpers.setStaticField(SpeechUtils.class, "instance", null);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chapterPageListsChaptersAndOpensWordList() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TestSupport.start(MainActivity.class, new Intent());
        RecyclerView list = laidOut(main.findViewById(R.id.chapter_list));

        assertEquals(3, list.getAdapter().getItemCount());
        // Expected word counts for chapters 1 to 3 of the bundled bank; each is passed to
        // word_count_text as a long.
        int[] counts = {5, 5, 6};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            // Chapter numbers start at 1, so row i shows chapter i + 1.
            assertEquals(app.getString(R.string.chapter_title_text, i + 1), text(row, R.id.chapter_name));
            assertEquals(app.getString(R.string.word_count_text, (long) counts[i]), text(row, R.id.chapter_words_count));
        }
        ImageView icon = list.getChildAt(0).findViewById(R.id.chapter_icon);
        assertEquals(2131165385, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The third row must send chapter 3, so the extra carries the chapter number, not the row
        // index 2.
        list.getChildAt(2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WordListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("word_chapter", 0));
    }

    /**
     * Empty bank (file present, no tables, version already 1000 so nothing is copied): the
     * chapter page alone, so the listening page's background re-copy cannot race with it.
     */
    @Test
    public void emptyBankAsksToUpdateOnChapterPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File bank = app.getDatabasePath("cet_4.db");
        bank.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so the assert fails early unless
        // the file starts new and empty.
        assertTrue(bank.createNewFile());
        app.getSharedPreferences("cet4_prefs", 0).edit().putInt("db_version", 1000).commit();

        // A plain FragmentActivity hosts the page, and commitNow adds it at once, so its start-up
        // work begins before the threads are compared below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Snapshot of the threads alive before the fragment is added; any new thread after it is
        // taken to belong to the page.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WordChapterFragment()).commitNow();
        // The page re-copies the bank on a thread of its own: let it end inside this test.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name are joined, each for at most five
            // seconds, so the test does not wait on unrelated runtime threads.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(5000);
            }
        }

        Dialog dialog = TestSupport.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("题库需要更新哦~", ((TextView) dialog.findViewById(R.id.tv_content_common_dialog)).getText().toString());
    }

    @Test
    public void wordListShowsChapterInCaseInsensitiveOrderAndSpeaksWord() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class);
        intent.putExtra("word_chapter", 1);
        WordListActivity activity = TestSupport.start(WordListActivity.class, intent);
        RecyclerView list = laidOut(activity.findViewById(R.id.word_list));

        // The expected order ignores case: "Abandon", "absorb", "Apple", whereas a case-sensitive
        // sort would put both capitalised words before "absorb".
        String[] words = {"Abandon", "absorb", "Apple", "bank", "cable"};
        assertEquals(words.length, list.getAdapter().getItemCount());
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], text(list.getChildAt(i), R.id.exercise_title));
        }
        assertEquals("n. 苹果", text(list.getChildAt(2), R.id.exercise_description));
        assertEquals("v. 放弃；抛弃", text(list.getChildAt(0), R.id.exercise_description));

        list.getChildAt(2).findViewById(R.id.exercise_state).performClick();
        // Reads the private tts field of the speech instance; tapping the third row's state icon
        // should have spoken that row's word.
        TextToSpeech tts = ReflectionHelpers.getField(SpeechUtils.getInstance(activity), "tts");
        assertEquals("Apple", shadowOf(tts).getLastSpokenText());
    }
}
