/*
 * A compound view that inflates its title-bar layout into itself and keeps handles to the title
 * text and the right-hand view. The hosting screen changes both only through the two setters.
 */
package com.symezo.cet4listening.ui.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symezo.cet4listening.R;

/**
 * Title bar of the main screen: a centred title and a view on the right.
 */
public class MainTitleBar extends RelativeLayout {
    private TextView titleText;
    private View rightView;

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_main_title_bar, this, true);
        titleText = findViewById(R.id.title_bar_title);
        rightView = findViewById(R.id.title_bar_right);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it on
     * unchecked.
     */
    public void setRightVisible(int visibility) {
        rightView.setVisibility(visibility);
    }
}
