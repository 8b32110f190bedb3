/*
 * Checks that the main screen's three pages, its tab bar and its title bar move together whichever
 * one is driven, and that two back presses exit. Tab clicks go through the tab views, while a
 * direct pager change must move the tab selection; the title text and the visibility of the
 * right-hand button follow the page. Time between back presses is advanced on the main looper's
 * clock with TestSupport.idle.
 */
package com.symezo.cet4listening;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.symezo.cet4listening.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pages, tab bar and title bar in step; back twice within 2 s exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
        main = TestSupport.start(MainActivity.class, null);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_bar_title)).getText().toString();
    }

    @Test
    public void tabsPagerAndTitleStayInStep() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        View right = main.findViewById(R.id.title_bar_right);
        // The tab views sit inside the layout's first child, in tab order, so child 1 is the
        // second tab.
        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("英语四级听力", title());

        tabViews.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("英语四级单词", title());
        assertEquals(View.GONE, right.getVisibility());

        tabViews.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("英语四级听力", title());
        assertEquals(View.VISIBLE, right.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        assertEquals("我的", title());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 2100 ms is past the two-second window, so this press counts as a new first press and
        // shows a second toast.
        TestSupport.idle(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // 1500 ms after the last press falls inside the window, so this press finishes the
        // activity.
        TestSupport.idle(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
