/*
 * Main screen with three swipeable pages (listening, words, settings) tied to a bottom tab bar and
 * a title bar. initData finds the views, loadData sets the first title and builds pages and tabs,
 * and initListener keeps tab bar, pager and title in step. Tapping a tab moves the pager, and the
 * pager's onPageSelected then updates the tab highlight, the title and the right title-bar button.
 * Back must be pressed twice within two seconds to leave.
 */
package com.symezo.cet4listening.ui.activity;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Consumer;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.fragment.ListeningListFragment;
import com.symezo.cet4listening.fragment.SettingsFragment;
import com.symezo.cet4listening.fragment.WordChapterFragment;
import com.symezo.cet4listening.entity.TabEntity;
import com.symezo.cet4listening.ui.base.BaseActivity;
import com.symezo.cet4listening.ui.widget.common.CommonToast;
import com.symezo.cet4listening.ui.widget.titlebar.MainTitleBar;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private MainTitleBar titleBar;

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private FragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later.
     */
    private boolean backPressedOnce = false;

    /**
     * Parallel arrays: index i in tabTitles, titles, both icon arrays and the fragments list
     * refers to the same page, so all must keep three entries in the same order.
     */
    private String[] tabTitles = new String[]{
            "听力", "单词", "我的"
    };

    private String[] titles = new String[]{
            "英语四级听力", "英语四级单词", "我的"
    };

    /**
     * position must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
     */
    private void updateTitle(int position) {
        titleBar.setTitle(titles[position]);
    }

    private int[] unselectedIcons = new int[]{
            R.drawable.tab_listening_unselected, R.drawable.tab_words_unselected, R.drawable.tab_my_unselected
    };
    private int[] selectedIcons = new int[]{
            R.drawable.tab_listening_selected, R.drawable.tab_words_selected, R.drawable.tab_my_selected
    };

    private ArrayList<CustomTabEntity> tabEntities;

    private void initTabs() {
        fragments = new ArrayList<>();

        fragments.add(new ListeningListFragment());
        fragments.add(new WordChapterFragment());
        fragments.add(new SettingsFragment());

        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Each TabEntity pairs a title with the selected and unselected icon at the same
            // index.
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void loadData() {
        // Uses titleBar, and initTabs below uses viewPager and tabLayout, so initData must have
        // found these views before loadData runs.
        updateTitle(0);

        subscribeEvent(new Consumer<BusEvent>() {
            @Override
            public void accept(BusEvent event) {
                if (event == null) {
                    return;
                }
                event.getCode();
            }
        });
        initTabs();
    }

    @Override
    protected void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // The page change reaches onPageSelected, which updates the title bar.
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by swiping rather than by a tab
                // tap.
                tabLayout.setCurrentTab(position);
                updateTitle(position);
                // Only pages 0 and 1 change the right button; page 2 leaves it as it was.
                if (position == 1) {
                    titleBar.setRightVisible(View.GONE);
                } else if (position == 0) {
                    titleBar.setRightVisible(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        titleBar = findViewById(R.id.titlebar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms finish the activity; presses at 0 ms and 2500 ms
        // show the toast twice, because the flag was cleared at 2000 ms.
        if (backPressedOnce) {
            finish();
        } else {
            backPressedOnce = true;
            CommonToast.getInstance().showToast(context, "再按一次退出程序");
            // The Handler is bound to the calling thread's looper, here the main thread, so the
            // flag is reset on the same thread that reads it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Serves the fragment instances already held in the list rather than creating new ones per
     * position.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return fragments != null ? fragments.size() : 0;
        }
    }
}
