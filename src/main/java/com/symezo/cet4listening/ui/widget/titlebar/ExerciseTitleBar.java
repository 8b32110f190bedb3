/*
 * A compound view that inflates its own layout into itself and hands the hosting screen setters,
 * so the screen wires behaviour without knowing child ids. The tab titles are fixed in the
 * constructor: index 0 is the questions tab and index 1 the original text. setCurrentTab and the
 * select listener both use those two indexes.
 */
package com.symezo.cet4listening.ui.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.symezo.cet4listening.R;

/**
 * Title bar of the exercise screen: two mode tabs (questions, original text) and a settings
 * button on the right.
 */
public class ExerciseTitleBar extends RelativeLayout {
    private SegmentTabLayout modeTabs;
    private View settingsButton;

    /**
     * This is the only constructor, so the bar is built from XML attributes.
     */
    public ExerciseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children directly under this layout, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.view_exercise_title_bar, this, true);
        modeTabs = findViewById(R.id.title_bar_mode_tabs);
        settingsButton = findViewById(R.id.title_bar_settings);
        modeTabs.setTabData(new String[]{"题目", "原文"});
    }

    public void setCurrentTab(int position) {
        modeTabs.setCurrentTab(position);
    }

    public void setModeClickListener(OnTabSelectListener listener) {
        modeTabs.setOnTabSelectListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        settingsButton.setOnClickListener(listener);
    }
}
