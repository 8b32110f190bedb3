/*
 * Drives the feedback screen under Robolectric: each test fills the two text fields through
 * submit, taps the submit button, then reads the analytics log under the MobclickAgent tag, the
 * latest toast and whether the activity is finishing. A full form must log exactly one event with
 * the contact and the feedback joined by "=", show a toast and close the screen. An empty field
 * must show a prompt, log nothing and leave the screen open.
 */
package com.symezo.cet4listening;

import android.content.Intent;
import android.widget.EditText;

import com.symezo.cet4listening.ui.activity.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private FeedBackActivity activity;

    @Before
    public void setUp() {
        // Drops the static database singletons so the activity opens its own copy of the bank.
        TestSupport.reset();
        activity = TestSupport.start(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
    }

    /**
     * Sets both fields before the click, so the tap sees them together; a second call overwrites
     * both fields rather than appending.
     */
    private void submit(String contact, String feedback) {
        ((EditText) activity.findViewById(R.id.contact_text)).setText(contact);
        ((EditText) activity.findViewById(R.id.feedback_text)).setText(feedback);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void submitSendsContactAndFeedbackAndCloses() {
        submit("me@example.com", "More listening papers please");

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals(1, events.size());
        assertTrue(events.get(0).msg.contains("feedback"));
        assertTrue(events.get(0).msg.contains("me@example.com=More listening papers please"));
        assertEquals("感谢您的反馈~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingContactOrFeedbackIsPromptedAndNothingIsSent() {
        // Contact is checked first, even when the feedback is filled.
        submit("", "More listening papers please");
        assertEquals("请填写联系方式~", ShadowToast.getTextOfLatestToast());

        submit("me@example.com", "");
        assertEquals("请填写反馈内容~", ShadowToast.getTextOfLatestToast());

        // Checked only after both taps, so it shows that neither rejected submit logged an event.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
