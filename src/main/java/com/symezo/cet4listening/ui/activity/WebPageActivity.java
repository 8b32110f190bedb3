/*
 * Shows one web page in a WebView. initData finds the view and loadData then loads the URL from
 * the launching intent, so loadData relies on webView already being set.
 */
package com.symezo.cet4listening.ui.activity;

import android.webkit.WebView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.ui.base.BaseActivity;

/**
 * Shows the page given as "detail_url".
 */
public class WebPageActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_page);
    }

    @Override
    protected void initData() {
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
        // getStringExtra returns null when the extra is absent, and that null goes straight to
        // loadUrl.
        webView.loadUrl(getIntent().getStringExtra("detail_url"));
    }
}
