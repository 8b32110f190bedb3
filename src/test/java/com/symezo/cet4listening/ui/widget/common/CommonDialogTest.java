/*
 * Robolectric tests of CommonDialog: one- and two-button forms, hiding of an empty title or a null
 * content, wiring of each button to its own listener, and swallowing of the back key when set. A
 * last test checks that CommonToast, called from a worker thread, returns to that thread. The
 * helper show pairs buttons[i] with a listener that appends the button's text to clicks, so the
 * order of entries in clicks is the order of the clicks.
 */
package com.symezo.cet4listening.ui.widget.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CommonDialog with one or two buttons, empty texts hidden, back swallowed on request; CommonToast. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    private Activity activity;
    /**
     * Filled by the listeners from record in the order the buttons are clicked, and compared
     * through toString, e.g. "[确定]".
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(name);
            }
        };
    }

    private CommonDialog show(String title, String content, String... buttons) {
        View.OnClickListener[] listeners = new View.OnClickListener[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            listeners[i] = record(buttons[i]);
        }
        CommonDialog dialog = new CommonDialog(activity, title, content, buttons, listeners);
        dialog.show();
        return dialog;
    }

    private static int visibility(CommonDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    private static String text(CommonDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void oneButtonFormHidesSecondButtonDividerAndEmptyTitle() {
        // An empty title must be hidden. With one button, the second button and the divider
        // view_line_common2 are hidden as well.
        CommonDialog dialog = show("", "题库为空", "确定");
        assertEquals(View.GONE, visibility(dialog, R.id.tv_title_common_dialog));
        assertEquals("题库为空", text(dialog, R.id.tv_content_common_dialog));
        assertEquals("确定", text(dialog, R.id.btn_first_common_dialog));
        assertEquals(View.GONE, visibility(dialog, R.id.btn_second_common_dialog));
        assertEquals(View.GONE, visibility(dialog, R.id.view_line_common2));
        TestSupport.click(dialog, R.id.btn_first_common_dialog);
        assertEquals("[确定]", clicks.toString());
    }

    @Test
    public void twoButtonFormShowsBothNamesAndFiresEachListener() {
        // A null content is hidden, just as an empty title is.
        CommonDialog dialog = show("退出练习", null, "继续练习", "马上退出");
        assertEquals("退出练习", text(dialog, R.id.tv_title_common_dialog));
        assertEquals(View.GONE, visibility(dialog, R.id.tv_content_common_dialog));
        assertEquals("继续练习", text(dialog, R.id.btn_first_common_dialog));
        assertEquals("马上退出", text(dialog, R.id.btn_second_common_dialog));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btn_second_common_dialog));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.view_line_common2));
        TestSupport.click(dialog, R.id.btn_second_common_dialog);
        TestSupport.click(dialog, R.id.btn_first_common_dialog);
        // Clicking second then first gives the names in that order, which proves each button fires
        // its own listener rather than a shared one.
        assertEquals("[马上退出, 继续练习]", clicks.toString());
    }

    @Test
    public void backIsSwallowedOnlyWhenAsked() {
        CommonDialog dialog = show("提示", "内容", "确定");
        // While set to true, onBackPressed leaves the dialog showing; setting it back to false
        // lets the next back press dismiss the dialog.
        dialog.setBackPressFail(true);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.setBackPressFail(false);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastFromAWorkerThreadReturnsToItsCaller() throws Exception {
        Thread worker = new Thread(() -> CommonToast.getInstance().showToast(activity, "已复制"));
        worker.start();
        // Up to 100 rounds, each advancing 100 ms of looper time and then waiting up to 20 ms of
        // real time, so the worker gets about 2 s of real time to finish.
        for (int i = 0; i < 100 && worker.isAlive(); i++) {
            TestSupport.idle(100);   // the shared clock runs the worker's looper too
            worker.join(20);
        }
        // Fails if showToast has not returned to the worker by then.
        assertFalse("the worker still waits inside showToast", worker.isAlive());
    }
}
