/*
 * Robolectric tests of the exercise screen opened on paper 2021-06 set 1, either whole or as one
 * section, plus static helpers that AdapterRulesTest reuses. before resets the bank, grants
 * consent and gives the media player shadow a fixed 185 s length. open records every controller in
 * OPENED, so closeAll can destroy each one after the test. Rows are found by taking the pager
 * child whose layout position matches, then that page's RecyclerView, after a forced layout so
 * view holders exist. Tests click views, change pages and advance looper time, then check records,
 * colours, texts, prefs and player state.
 */
package com.symezo.cet4listening;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.suke.widget.SwitchButton;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Record;
import com.symezo.cet4listening.ui.activity.ExerciseActivity;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;
import com.symezo.cet4listening.ui.widget.common.ExerciseSettingDialog;
import com.symezo.cet4listening.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ExerciseActivity opened as the listening list opens it, over the bundled bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")   // tall enough for a page's header, questions and footer
public class ExerciseActivityTest {
    /**
     * Static so that AdapterRulesTest, which calls the same open and closeAll, shares one list.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();
    /**
     * The four option check boxes in A to D order, for loops over a row.
     */
    static final int[] OPTIONS = {R.id.cb_a, R.id.cb_b, R.id.cb_c, R.id.cb_d};

    @Before
    public void setUp() {
        before();
    }

    /** Fresh bank, consent given as on every start that reaches this screen (inits the ad SDK). */
    static void before() {
        TestSupport.reset();
        // Stored consent plus the direct call reproduce what Cet4Application.onCreate does when
        // consent was given earlier.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "privacy_allow", true);
        Cet4Application.onPrivacyAgreed();
        // 2021-06 audio is 3 s long; a distinct length shows the player's duration is used.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(185000, 100));
        // A page change seeks the not yet prepared player; the shadow then completes the seek by
        // reading a MediaInfo it only has after setDataSource (NPE). Give new players one up front.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(185000, 100)));
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Each controller goes through pause, stop and destroy in lifecycle order. The list is then
     * cleared, so a second call does nothing.
     */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();   // cancels the progress timer, drops the bus subscription
        }
        OPENED.clear();
    }

    /** Paper 2021-06 set 1 (A1, A2, B1, C1 when whole), as the list's row or section opens it. */
    static ExerciseActivity open(String section) {
        // Only year, month, set and section are filled. An empty section opens the whole paper,
        // while a letter opens that section only.
        Original o = new Original();
        o.setYear(2021);
        o.setMonth(6);
        o.setSetnum(1);
        o.setSection(section);
        // The Original travels as the "listening_info" extra the screen reads.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("listening_info", o);
        // setup brings the activity to resumed before it is recorded.
        ActivityController<ExerciseActivity> c = Robolectric.buildActivity(ExerciseActivity.class, i).setup();
        OPENED.add(c);
        // Lays out once so pages and list rows exist before callers look them up.
        layout(c.get());
        return c.get();
    }

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();   // at the window's own size, as a frame would
        // EXACTLY specs pin the decor view to the window size. Layout then places every child,
        // which makes the RecyclerViews create holders for visible rows.
        d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
        d.layout(0, 0, d.getWidth(), d.getHeight());
    }

    static ViewPager pager(Activity a) {
        return a.findViewById(R.id.exercise_viewpager);
    }

    /**
     * A child's index in the pager need not equal its page position, so the page is matched by the
     * position field of its layout params, read by reflection.
     */
    static View page(Activity a, int position) {
        ViewPager vp = pager(a);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if ((int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == position) return child;
        }
        // Only pages the pager has created are children, so asking for one further away throws.
        throw new AssertionError("no page " + position);
    }

    /** Row of a page's list after a layout: 0 header, 1.. questions, last the footer button. */
    static View row(Activity a, int page, int position) {
        // Lays out again first, so the row reflects clicks and rebinding since the last call.
        layout(a);
        RecyclerView rv = page(a, page).findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static CheckBox option(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * Resolves a colour resource to the ARGB int that getCurrentTextColor returns, so the two
     * compare directly.
     */
    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    static boolean prefs(String key, boolean def) {
        return PrefUtils.getBoolean(RuntimeEnvironment.getApplication(), key, def);
    }

    static void tapTab(SegmentTabLayout tabs, int index) {
        // The title view itself has no click listener, so the loop climbs parents until it reaches
        // the one that does and clicks that.
        View v = tabs.getTitleView(index);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Steps the panel's slide by hand: each round idles 16 ms, about one frame, and calls
     * computeScroll. It stops at the target state or after 200 rounds, which is 3.2 s.
     */
    static void settle(SlidingUpPanelLayout panel, PanelState target) {
        for (int i = 0; i < 200 && panel.getPanelState() != target; i++) {
            TestSupport.idle(16);
            panel.computeScroll();
        }
    }

    @Test
    public void submitSavesRecordsMarksAndLocksThenShowsAnalysis() {
        // An empty section gives the whole paper, with passage A1 on page 0.
        ExerciseActivity a = open("");
        option(row(a, 0, 1), R.id.cb_a).performClick();
        option(row(a, 0, 1), R.id.cb_b).performClick();       // Q1 answer B
        // The options act as a single choice: checking B cleared A.
        assertFalse(option(row(a, 0, 1), R.id.cb_a).isChecked());
        assertTrue(option(row(a, 0, 1), R.id.cb_b).isChecked());
        option(row(a, 0, 2), R.id.cb_c).performClick();       // Q2 answer A: wrong
        // Row 3 is the footer, after the header and the two questions.
        TextView submit = row(a, 0, 3).findViewById(R.id.bt_bottom_submit);
        assertEquals("提交答案", submit.getText().toString());
        // Submitting saves both picks as records, then marks and locks the options.
        submit.performClick();

        List<Record> saved = CetDatabase.getInstance().queryRecords(2021, 6, 1, "A");
        assertEquals(2, saved.size());
        // Q1 with B must be right and Q2 with C wrong; the question id is the failure message.
        for (Record r : saved) {
            assertEquals(r.getQuestionid(), r.getQuestionid().equals("2021061A1Q1"), r.isRight());
        }
        View q2 = row(a, 0, 2);
        for (int id : OPTIONS) {
            // Every option of both questions is disabled after submit.
            assertFalse(option(row(a, 0, 1), id).isEnabled());
            assertFalse(option(q2, id).isEnabled());
        }
        // The wrong pick shows colorWrite and the right answer colorRed.
        assertEquals(color(R.color.colorWrite), option(q2, R.id.cb_c).getCurrentTextColor());
        assertEquals(color(R.color.colorRed), option(q2, R.id.cb_a).getCurrentTextColor());

        // Fetched again because row lays out anew and the holder may be rebound.
        submit = row(a, 0, 3).findViewById(R.id.bt_bottom_submit);
        // After submit, the same button opens the analysis.
        assertEquals("查看解析", submit.getText().toString());
        submit.performClick();
        // The analysis shows each question's answer group and the header's hint and question text.
        assertEquals(View.VISIBLE, row(a, 0, 1).findViewById(R.id.group_answer).getVisibility());
        View header = row(a, 0, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.group_hint).getVisibility());
        assertEquals("News Report One：市图书馆延长开放时间。",
                ((TextView) header.findViewById(R.id.tv_original_question)).getText().toString().trim());
        // Once the analysis is shown, the footer button is hidden.
        assertEquals(View.GONE, row(a, 0, 3).findViewById(R.id.bt_bottom_submit).getVisibility());
    }

    @Test
    public void modeTabsSwitchPagesToPassageTextAndNoAdIsShown() {
        ExerciseActivity a = open("");
        SegmentTabLayout tabs = a.findViewById(R.id.title_bar_mode_tabs);
        // Tab 1 switches every page to the original text.
        tapTab(tabs, 1);
        TestSupport.idle(1000);   // the interstitial answers "no ad"
        layout(a);
        // Both created pages show the text's scroll view and hide the question list.
        for (int p = 0; p < 2; p++) {
            assertEquals(View.VISIBLE, page(a, p).findViewById(R.id.sv).getVisibility());
            assertEquals(View.GONE, page(a, p).findViewById(R.id.rv).getVisibility());
        }
        String text = ((TextView) page(a, 0).findViewById(R.id.tv_original)).getText().toString();
        assertTrue(text, text.startsWith("The city library will stay open until ten o'clock every weekday."));
        // The passage is shown as text, without HTML paragraph tags.
        assertFalse(text.contains("<p>"));
        // No dialog was created, so the empty ad answer showed nothing and did not close the
        // screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());

        tapTab(tabs, 0);
        // Tab 0 brings the question list back.
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.rv).getVisibility());
    }

    @Test
    public void audioPlaysPausesSeeksAutoPlaysAndRewinds() {
        // Auto-play off for the first page, so playback starts only when play is tapped.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "auto_play", false);
        ExerciseActivity a = open("A");
        ActivityController<?> c = OPENED.get(0);
        // The private player is read by reflection so its state can be checked.
        MediaPlayer player = ReflectionHelpers.getField(a, "player");
        ImageView play = a.findViewById(R.id.toolbar_play);
        TextView duration = a.findViewById(R.id.toolbar_duration);
        assertEquals("00:03", duration.getText().toString());   // stored duration until prepared
        TestSupport.idle(1500);
        // 1.5 s passes with nothing playing while auto-play is off.
        assertFalse("auto_play off", player.isPlaying());

        play.performClick();
        TestSupport.idle(200);
        assertTrue(player.isPlaying());
        // Once prepared, the label takes the player's length: 185000 ms is 185 s, that is 3 min 5
        // s, shown as 03:05.
        assertEquals("03:05", duration.getText().toString());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        SeekBar bar = a.findViewById(R.id.toolbar_progress);
        for (int i = 0; i < 10; i++) {   // a user moving the thumb (fromUser = true)
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        int dragged = bar.getProgress();   // read before idling: a queued timer tick may reset the bar
        TestSupport.idle(0);
        assertTrue(dragged >= 10);
        // The seek maps percent to milliseconds. With dragged at 10, 185000 * 10 / 100 = 18500 ms,
        // checked within 200 ms.
        assertEquals(185000 * dragged / 100, player.getCurrentPosition(), 200);

        // Pausing the activity stops playback and puts the play icon back.
        c.pause();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        c.resume();

        // Auto-play on now, so the next page should start by itself.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "auto_play", true);
        pager(a).setCurrentItem(1);
        TestSupport.idle(900);
        // Not yet playing at 900 ms but playing by 1200 ms, which places the delay between the
        // two.
        assertFalse(player.isPlaying());
        TestSupport.idle(300);
        assertTrue("auto-play 1 s after the page opens", player.isPlaying());

        // 186 s runs past the 185 s length; on completion the player is back at 0 and the icon is
        // play again.
        TestSupport.idle(186000);
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void numberGridOpensPageCollapsesPanelAndMovesHighlight() {
        ExerciseActivity a = open("");
        RecyclerView grid = a.findViewById(R.id.exercise_number_grid_recycler);
        // One grid cell per page of the whole paper: A1, A2, B1, C1.
        assertEquals(4, grid.getAdapter().getItemCount());
        SlidingUpPanelLayout panel = a.findViewById(R.id.sliding_layout);
        // The panel is expanded first, so the later collapse can be seen.
        panel.setPanelState(PanelState.EXPANDED);
        settle(panel, PanelState.EXPANDED);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());

        layout(a);
        // A tap on cell 1 opens page 1 and collapses the panel.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager(a).getCurrentItem());
        settle(panel, PanelState.COLLAPSED);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());

        // Gives the highlight update time to run before the cells are read.
        TestSupport.idle(500);
        layout(a);
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_num_item);
        TextView second = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_num_item);
        // Cells show 1-based numbers, so position 1 shows 2.
        assertEquals("2", second.getText().toString());
        // The current page's cell is colorPrimary and the others colorText2.
        assertEquals(color(R.color.colorPrimary), second.getCurrentTextColor());
        assertEquals(color(R.color.colorText2), first.getCurrentTextColor());
    }

    @Test
    public void settingsDialogStoresSwitchesAndPaperReopensAtRememberedPassage() {
        ExerciseActivity a = open("");
        // Page 2 is B1, the position that should be remembered.
        pager(a).setCurrentItem(2);
        a.findViewById(R.id.title_bar_settings).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ExerciseSettingDialog && d.isShowing());
        // The whole-paper visit offers the memorize option.
        assertEquals(View.VISIBLE, d.findViewById(R.id.group_memorize_progress).getVisibility());
        ((SwitchButton) d.findViewById(R.id.sb_auto_play)).toggle();
        ((SwitchButton) d.findViewById(R.id.sb_memorize_progress)).toggle();
        TestSupport.idle(1000);
        assertFalse(prefs("auto_play", true));
        assertTrue(prefs("memorize_exercise_progress", false));
        // With memory on, the current page is stored under the paper's key: year 2021 and month 6
        // give exercise_20216, valued 2021061B1.
        assertEquals("2021061B1", PrefUtils.getString(a, "exercise_20216"));
        d.dismiss();
        // Closes everything so the next open is a fresh visit that reads the stored key.
        closeAll();

        // The whole paper reopens on the remembered page 2.
        assertEquals(2, pager(open("")).getCurrentItem());
        ExerciseActivity section = open("A");
        section.findViewById(R.id.title_bar_settings).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        // The section visit builds its own dialog.
        assertNotSame(d, d2);
        // A section visit hides the memorize option, since sections neither save nor restore
        // progress.
        assertEquals(View.GONE, d2.findViewById(R.id.group_memorize_progress).getVisibility());
    }

    @Test
    public void backAsksWithThisVisitsCountAndAccuracy() {
        ExerciseActivity a = open("A");
        option(row(a, 0, 1), R.id.cb_b).performClick();       // right
        option(row(a, 0, 2), R.id.cb_d).performClick();       // wrong
        row(a, 0, 3).findViewById(R.id.bt_bottom_submit).performClick();

        // Back does not leave at once; it asks first.
        a.onBackPressed();
        CommonDialog d = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Two answered with one right: 1 * 100 / 2 = 50%.
        assertEquals("本次共答题2道，正确率50%",
                ((TextView) d.findViewById(R.id.tv_content_common_dialog)).getText().toString());
        assertEquals("继续练习", ((TextView) d.findViewById(R.id.btn_first_common_dialog)).getText().toString());
        assertEquals("马上退出", ((TextView) d.findViewById(R.id.btn_second_common_dialog)).getText().toString());
        // The first button keeps the user practising: the dialog closes and the activity stays.
        TestSupport.click(d, R.id.btn_first_common_dialog);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        // The second button quits and finishes the activity.
        TestSupport.click(ShadowDialog.getLatestDialog(), R.id.btn_second_common_dialog);
        assertTrue(a.isFinishing());
    }
}
