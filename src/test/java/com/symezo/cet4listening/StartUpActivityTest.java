/*
 * Exercises the splash screen's start-up rules: the privacy dialog on the first launch, and what
 * agreeing or quitting stores and starts. It also covers the skipped dialog and permission request
 * on a later start, and the skip button. Consent is read from the privacy_allow preference, and
 * the time of the last permission prompt from last_permission_date. Whether the ad SDK started is
 * judged by whether getAdManager throws. The static initialized flag is cleared before each test
 * and again before a simulated process restart, so Application.onCreate can start the SDK anew.
 */
package com.symezo.cet4listening;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.symezo.cet4listening.a.c.TtAdInitializer;
import com.symezo.cet4listening.ui.activity.MainActivity;
import com.symezo.cet4listening.ui.activity.StartUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy consent, later starts, the permission interval and the skip button. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // The flag is static: every test starts as a fresh process would, before consent.
        ReflectionHelpers.setStaticField(TtAdInitializer.class, "initialized", false);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cet4_prefs", Context.MODE_PRIVATE);
    }

    private static StartUpActivity launch() {
        return TestSupport.start(StartUpActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Any RuntimeException from getAdManager counts as the SDK not being started; other causes of
     * that exception are not told apart.
     */
    private static boolean adSdkStarted() {
        try {
            TtAdInitializer.getAdManager();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Returns only the class name of the next started activity, or null when none was started.
     */
    private static String nextStarted(StartUpActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void disagreeClosesAppWithoutConsentOrAds() {
        StartUpActivity splash = launch();
        Dialog privacy = TestSupport.latestDialog();
        TestSupport.click(privacy, R.id.button_privacyQuit);

        assertFalse(privacy.isShowing());
        assertTrue(splash.isFinishing());
        assertFalse(prefs().getBoolean("privacy_allow", false));
        assertFalse(adSdkStarted());
        // Five seconds of looper time lets any delayed permission request or screen switch fire,
        // so the null checks below also cover queued work.
        TestSupport.idle(5000);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(nextStarted(splash));
    }

    @Test
    public void agreeStartsAdSdkAndLaterStartSkipsDialogAndRecentPermissionPrompt() {
        StartUpActivity first = launch();
        TestSupport.click(TestSupport.latestDialog(), R.id.button_privacyAgree);
        assertTrue(prefs().getBoolean("privacy_allow", false));
        assertTrue(adSdkStarted());
        assertNotNull(shadowOf(first).getLastRequestedPermission());

        // The user leaves without answering; the next process start, within 12 hours.
        ReflectionHelpers.setStaticField(TtAdInitializer.class, "initialized", false);
        // Calling onCreate again on the same Application, with the flag cleared, plays the part of
        // the next process start; the consent already stored must let it start the SDK.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(adSdkStarted());
        int dialogs = ShadowDialog.getShownDialogs().size();
        StartUpActivity later = launch();
        // An unchanged count of shown dialogs means this later start opened no privacy dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(later).getLastRequestedPermission());
        TestSupport.idle(5000);
        assertEquals(MainActivity.class.getName(), nextStarted(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnceAndIgnoresTapWithinOneSecond() {
        // Stored consent and a permission prompt time of now mean neither the dialog nor a
        // permission request should appear, so only the skip path is exercised.
        prefs().edit().putBoolean("privacy_allow", true)
                .putLong("last_permission_date", System.currentTimeMillis()).commit();
        StartUpActivity splash = launch();
        View skip = splash.findViewById(R.id.btn_skip);

        skip.performClick();
        // Runs the work that the skip tap queued on the main looper before the next screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // 500 ms is within one second of the first tap, so the second tap must be ignored.
        TestSupport.idle(500);
        skip.performClick();
        // Neither the second tap nor the ad load queued before the first tap opens another screen.
        TestSupport.idle(5000);
        assertNull(nextStarted(splash));
    }
}
