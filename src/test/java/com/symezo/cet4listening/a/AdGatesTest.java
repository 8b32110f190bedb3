/*
 * Robolectric tests of the ad gates in GdtAdFactory and AdLoader, and of the splash and dialog
 * flows when an ad request answers "no ad". The gates are driven by three inputs: UMRemoteConfig
 * values, the stored first_start_date and the device manufacturer set through ShadowBuild. setUp
 * resets shared state and marks TtAdInitializer as not initialized. tearDown clears every remote
 * key the tests may write, because UMRemoteConfig is a singleton that outlives a single test.
 */
package com.symezo.cet4listening.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.TestSupport;
import com.symezo.cet4listening.a.c.TtAdInitializer;
import com.symezo.cet4listening.ui.activity.MainActivity;
import com.symezo.cet4listening.ui.activity.StartUpActivity;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;
import com.umeng.cconfig.UMRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad gates, and ad requests that answer "no ad" while the screens go on. */
@RunWith(RobolectricTestRunner.class)
public class AdGatesTest {
    /**
     * Every remote key a test writes must be listed here so that tearDown clears it; a key missing
     * from this list would leak its value into later tests.
     */
    private static final String[] KEYS = {"ad_version", "ad_show", "ad_show_ov", "dialog_ad_show", "dialog_ad_show_ov"};
    /**
     * 86,400,000 ms, so firstStart(3 * DAY) puts the first start three days back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
        // Each test starts with TtAdInitializer's static flag false, whatever an earlier test did,
        // so a test that calls init really runs it.
        ReflectionHelpers.setStaticField(TtAdInitializer.class, "initialized", false);
    }

    @After
    public void tearDown() {
        for (String key : KEYS) {
            // A null value stands for an unset key; the test at 86 relies on this to drop
            // ad_version back to its unset behaviour.
            remote(key, null);
        }
    }

    private static void remote(String key, String value) {
        UMRemoteConfig.getInstance().putConfigValue(key, value);
    }

    /**
     * Matches on the prefix rather than the whole message, so a log line may carry details after
     * "onNoAD" or "onError".
     */
    private static boolean logged(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites first_start_date with now minus millisAgo. commit() writes synchronously, so the
     * next gate call reads the new value.
     */
    private void firstStart(long millisAgo) {
        app.getSharedPreferences("cet4_prefs", Context.MODE_PRIVATE).edit()
                .putLong("first_start_date", System.currentTimeMillis() - millisAgo).commit();
    }

    @Test
    public void dialogAdsWaitTwoDaysUnlessRemoteConfigSaysOtherwise() {
        assertTrue(GdtAdFactory.shouldShowAd(app));
        // Cet4Application stored first_start_date at this start.
        assertFalse(GdtAdFactory.shouldShowDialogAd(app));
        // Three days back passes the two-day wait, so the same call now answers true.
        firstStart(3 * DAY);
        assertTrue(GdtAdFactory.shouldShowDialogAd(app));

        // With the first start only one day back, the wait alone keeps dialog ads off. ad_version
        // 1 leaves them off, while ad_version 2 turns them on regardless.
        firstStart(DAY);
        remote("ad_version", "1");
        assertFalse(GdtAdFactory.shouldShowDialogAd(app));
        remote("ad_version", "2");
        assertTrue(GdtAdFactory.shouldShowDialogAd(app));

        // Without ad_version, dialog_ad_show 1 also opens the gate inside the two-day wait.
        remote("ad_version", null);
        remote("dialog_ad_show", "1");
        assertTrue(GdtAdFactory.shouldShowDialogAd(app));
        // On a vivo device the gate ignores dialog_ad_show and reads dialog_ad_show_ov, which is
        // still unset, so it answers false until that key is 1.
        ShadowBuild.setManufacturer("vivo");
        assertFalse(GdtAdFactory.shouldShowDialogAd(app));
        remote("dialog_ad_show_ov", "1");
        assertTrue(GdtAdFactory.shouldShowDialogAd(app));
    }

    @Test
    public void adTypeSwitchesReadTheOppoVivoKeysOnThoseDevices() {
        remote("ad_show", "2");
        remote("dialog_ad_show", "1");
        assertEquals(2, AdLoader.isSplashAdEnabled(app));
        assertEquals(1, AdLoader.isDialogAdEnabled(app));
        ShadowBuild.setManufacturer("oppo");
        // On oppo the plain keys are ignored and the unset _ov keys give -1. Once the _ov keys are
        // set, their values 1 and 2 come back.
        assertEquals(-1, AdLoader.isSplashAdEnabled(app));
        assertEquals(-1, AdLoader.isDialogAdEnabled(app));
        remote("ad_show_ov", "1");
        remote("dialog_ad_show_ov", "2");
        assertEquals(1, AdLoader.isSplashAdEnabled(app));
        assertEquals(2, AdLoader.isDialogAdEnabled(app));
    }

    @Test
    public void pangleSplashAnswersNoAdAndMainOpensWithoutWaitingForTimeout() {
        // Privacy is marked accepted, and the permission prompt is stamped as just shown; by the
        // 12-hour rule in UtilRulesTest, no prompt is then due.
        app.getSharedPreferences("cet4_prefs", Context.MODE_PRIVATE).edit().putBoolean("privacy_allow", true)
                .putLong("last_permission_date", System.currentTimeMillis()).commit();
        // Runs application startup again, now that these preferences are stored.
        app.onCreate();
        remote("ad_show", "2");
        StartUpActivity splash = TestSupport.start(StartUpActivity.class, new Intent(Intent.ACTION_MAIN));
        // Only one second of looper time passes. MainActivity must therefore be started by the "no
        // ad" answer within that second, and without the onNoAD log.
        TestSupport.idle(1000);
        assertFalse(logged("StartUpActivity", "onNoAD"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dialogNativeAdsAnswerNoAdAndDialogStaysOpen() {
        // The loader is initialised, and the first start is set three days back so the dialog gate
        // is open, as shown in the first test.
        TtAdInitializer.init(app);
        firstStart(3 * DAY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds a dialog_ad_show value, then the log tag and message prefix that its "no
        // ad" path must write.
        String[][] noAdLogs = {{"1", "jsmith", "onNoAD"}, {"2", "ExpressView", "onError"}};
        for (String[] type : noAdLogs) {
            remote("dialog_ad_show", type[0]);
            CommonDialog dialog = new CommonDialog(activity, "提示", "内容", new String[]{"确定"}, null);
            dialog.show();
            TestSupport.idle(1000);
            assertTrue(logged(type[1], type[2]));
            assertTrue(dialog.isShowing());
            // No ad arrived, so the native ad container in the dialog must have no children.
            assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.rl_native_common_dialog)).getChildCount());
            dialog.dismiss();
        }
    }
}
