package com.symezo.cet4listening;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.symezo.cet4listening.b.GlobalState;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.c.DatabaseManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives every test a new Application and data folder but keeps the app's static
 * singletons: they are dropped here so each test opens its own copy of the bundled bank.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(CetDatabase.class, "instance", null);
        for (String field : new String[]{"questionMaster", "questionSession", "recordMaster", "recordSession"}) {
            ReflectionHelpers.setStaticField(DatabaseManager.class, field, null);
        }
        GlobalState.sessionCount = 0;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
    }
}
