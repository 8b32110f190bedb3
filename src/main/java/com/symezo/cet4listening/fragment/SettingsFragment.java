/*
 * Shows the settings screen: the app version, an update badge, and rows that open the store, web
 * pages or feedback, or copy a contact id. refreshVersionInfo compares the installed version code
 * with an integer read from remote config under "app_version" and shows the badge when the remote
 * value is higher. onClick repeats the same comparison for the update row. All seven rows share
 * this fragment as their click listener and are told apart by view id.
 */
package com.symezo.cet4listening.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.util.AppInfo;
import com.symezo.cet4listening.util.StringUtils;
import com.symezo.cet4listening.ui.activity.FeedBackActivity;
import com.symezo.cet4listening.ui.activity.WebPageActivity;
import com.symezo.cet4listening.ui.base.BaseFragment;
import com.symezo.cet4listening.ui.widget.common.CommonToast;
import com.umeng.cconfig.UMRemoteConfig;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout updateLayout;
    private TextView versionText;
    private ImageView updateBadge;
    private LinearLayout rateLayout;
    private LinearLayout wechatLayout;
    private LinearLayout agreementLayout;
    private LinearLayout privacyLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout websiteLayout;

    /**
     * These lookups must run before setClickListeners, which uses every field set here except
     * versionText and updateBadge.
     */
    protected void initViews() {
        updateLayout = findView(R.id.settings_app_update);
        versionText = findView(R.id.settings_app_version);
        rateLayout = findView(R.id.settings_app_rating);
        wechatLayout = findView(R.id.settings_wechat);
        agreementLayout = findView(R.id.settings_agreement);
        privacyLayout = findView(R.id.settings_privacy);
        updateBadge = findView(R.id.settings_app_update_badge);
        feedbackLayout = findView(R.id.settings_feedback);
        websiteLayout = findView(R.id.settings_website);
    }

    protected void setClickListeners() {
        updateLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.layout_settings, container, false);

        // Order matters: views are found first, then listeners are attached, then the version
        // fields that use those views are filled.
        initViews();
        setClickListeners();
        refreshVersionInfo();
        return rootView;
    }

    protected void refreshVersionInfo() {
        // The version name is only shown; the numeric version code is what gets compared.
        versionText.setText(AppInfo.getVersionName(context));
        String appVersion = UMRemoteConfig.getInstance().getConfigValue("app_version");
        // With no remote value, the badge keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(appVersion)) {
            int version = StringUtils.parseIntSafe(appVersion);
            // The check is strictly less than. With an installed code of 12, a remote "15" shows
            // the badge, while a remote "12" hides it.
            if (AppInfo.getVersionCode(context) < version) {
                updateBadge.setVisibility(View.VISIBLE);
            } else {
                updateBadge.setVisibility(View.GONE);
            }
        }
        subscribeEvent(new Consumer<BusEvent>() {
            @Override
            public void accept(BusEvent busEvent) {
                if (busEvent == null) {
                    return;
                }
                busEvent.getCode();
            }
        });
    }

    /**
     * Uses the application context to get the clipboard service. The toast appears only when the
     * service is available and the copy was made.
     */
    private void copyWechatId() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText("wx", "sample_wechat_id");
            clipboardManager.setPrimaryClip(clipData);
            CommonToast.getInstance().showToast(context, "微信号已复制~");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings_app_update :
                // The remote value is read again at click time, so a value fetched after the view
                // was created is used.
                String appVersion = UMRemoteConfig.getInstance().getConfigValue("app_version");
                if (!TextUtils.isEmpty(appVersion)) {
                    int version = StringUtils.parseIntSafe(appVersion);
                    if (AppInfo.getVersionCode(context) < version) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // A market scheme with this app's package name asks the device to open its
                        // store page. The chooser lets the user pick which app opens it.
                        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        context.startActivity(Intent.createChooser(intent, "有新版本需要更新~"));
                        // Returning here skips the up-to-date toast below.
                        return;
                    }
                }
                // Reached when the remote value is empty or not higher than the installed code.
                CommonToast.getInstance().showToast(context, "已是最新版本~");
                break;
            // Opens the same store page as the update row, but without any version check.
            case R.id.settings_app_rating :
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                context.startActivity(Intent.createChooser(intent, "亲，给个好评哦~"));
                break;
            case R.id.settings_wechat :
                copyWechatId();
                break;
            case R.id.settings_agreement :
                Intent agreementIntent = new Intent(context, WebPageActivity.class);
                // WebPageActivity reads the page address from the "detail_url" extra. The
                // agreement comes from the app's bundled assets, while privacy and website load
                // over the network.
                agreementIntent.putExtra("detail_url", "file:///android_asset/web/011310324062.html");
                startActivity(agreementIntent);
                break;
            case R.id.settings_privacy :
                Intent privacyIntent = new Intent(context, WebPageActivity.class);
                privacyIntent.putExtra("detail_url", "http://www.devsite.example/privacy/cetfour/");
                startActivity(privacyIntent);
                break;
            case R.id.settings_feedback :
                startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.settings_website :
                Intent websiteIntent = new Intent(context, WebPageActivity.class);
                websiteIntent.putExtra("detail_url", "https://www.devsite.example/");
                startActivity(websiteIntent);
                break;
            default:
                break;
        }
    }
}
