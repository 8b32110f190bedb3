/*
 * Covers the settings page of the main screen: the version row, and the update badge and update
 * click checked against a remote app_version value. It also covers the rating, copy, web page and
 * feedback rows, and the web page activity itself. Each test sets the remote value before starting
 * the activity, and tearDown clears it because the config instance is not dropped by
 * TestSupport.reset. Clicks are checked through the next started intent, which is null when a row
 * only shows a toast or copies text.
 */
package com.symezo.cet4listening;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.symezo.cet4listening.ui.activity.FeedBackActivity;
import com.symezo.cet4listening.ui.activity.MainActivity;
import com.symezo.cet4listening.ui.activity.WebPageActivity;
import com.umeng.cconfig.UMRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings page (page 2 of the main screen) and the web page it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The store address that the rating row must open through a chooser, and that the update row
     * must open when the remote version is newer.
     */
    private static final String STORE = "market://details?id=com.symezo.cet4listening";

    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        UMRemoteConfig.getInstance().putConfigValue("app_version", null);
    }

    private MainActivity startWithRemoteVersion(String remote) {
        UMRemoteConfig.getInstance().putConfigValue("app_version", remote);
        // The activity is kept in the field so that click and the asserts can reach it.
        return main = TestSupport.start(MainActivity.class, new Intent());
    }

    /**
     * Takes the next started intent off the shadow's queue, so a click that starts nothing returns
     * null even after earlier clicks.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Unwraps the chooser: the store intent is carried in its EXTRA_INTENT, not in the started
     * intent itself.
     */
    private void assertStoreChooser(Intent started) {
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent target = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals(STORE, target.getDataString());
    }

    private void assertWebPage(Intent started, String url) {
        assertEquals(WebPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("detail_url"));
    }

    @Test
    public void settingsRowsShowVersionAndOpenTheirTargets() {
        // Remote version equal to the installed version code 1: not newer.
        startWithRemoteVersion("1");
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.settings_app_version)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.settings_app_update_badge).getVisibility());

        assertNull(click(R.id.settings_app_update));
        assertEquals("已是最新版本~", ShadowToast.getTextOfLatestToast());

        assertStoreChooser(click(R.id.settings_app_rating));

        assertNull(click(R.id.settings_wechat));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sample_wechat_id", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制~", ShadowToast.getTextOfLatestToast());

        assertWebPage(click(R.id.settings_agreement), "file:///android_asset/web/011310324062.html");
        assertWebPage(click(R.id.settings_privacy), "http://www.devsite.example/privacy/cetfour/");
        assertWebPage(click(R.id.settings_website), "https://www.devsite.example/");
        assertEquals(FeedBackActivity.class.getName(), click(R.id.settings_feedback).getComponent().getClassName());
    }

    @Test
    public void newerRemoteVersionShowsBadgeAndUpdateOpensStore() {
        startWithRemoteVersion("2");
        assertEquals(View.VISIBLE, main.findViewById(R.id.settings_app_update_badge).getVisibility());
        // Toasts shown so far are cleared, so the null check below sees only what the update click
        // showed.
        ShadowToast.reset();
        assertStoreChooser(click(R.id.settings_app_update));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoadsDetailUrl() {
        String url = "file:///android_asset/web/011310324062.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("detail_url", url);
        WebPageActivity page = TestSupport.start(WebPageActivity.class, intent);
        WebView web = page.findViewById(R.id.web_view);
        // getLastLoadedUrl shows that the detail_url extra reached the web view unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
