/*
 * An end-to-end Robolectric run of a cold start. It resolves the launcher activity through the
 * package manager instead of naming it, agrees in the privacy dialog, grants the permissions that
 * were asked for, and follows the started intent into MainActivity. The println lines only report
 * progress in the test output. The checks are the dialog type, the next activity, the splash
 * finishing and the tab titles.
 */
package com.symezo.cet4listening;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.symezo.cet4listening.ui.activity.MainActivity;
import com.symezo.cet4listening.ui.widget.privacy.PrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the launcher activity from the manifest's launcher intent, privacy
 * consent, the permission request answered as a user would, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // The reset state is needed so that consent has not been given and the privacy dialog
        // appears.
        TestSupport.reset();
    }

    @Test
    public void launcherReachesMainScreenThroughConsentAndPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's class name is loaded and cast to Activity, so the test follows
        // whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its dialog is already
        // showing below.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + launcher.getSimpleName() + " (application " + app.getClass().getSimpleName() + ")");

        Dialog privacy = TestSupport.latestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        System.out.println("privacy dialog: " + ((TextView) privacy.findViewById(R.id.textView28)).getText());
        // Clicks the real button, so the dialog's own listener wiring is exercised.
        TestSupport.click(privacy, R.id.button_privacyAgree);
        System.out.println("agreed");

        // Reads back exactly the permissions the splash requested instead of assuming a list.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("permissions asked: " + Arrays.toString(asked));
        // Granting in the shadow makes later permission checks pass; the result callback alone
        // would not change them.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(0, asked, granted);
        System.out.println("permissions granted");

        // Advances the main looper so any delayed move to the next screen runs.
        TestSupport.idle(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds the main screen from the exact intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView title = main.findViewById(R.id.title_bar_title);
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        StringBuilder seen = new StringBuilder();
        // Joins the tab titles with ", " so one assertEquals covers all of them.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            seen.append(i == 0 ? "" : ", ").append(tabs.getTitleView(i).getText());
        }
        System.out.println("main screen \"" + title.getText() + "\", tabs: " + seen);
        assertEquals("听力, 单词, 我的", seen.toString());
    }
}
