/*
 * Shows the installed version name, a badge when a newer version is advertised, and rows that open
 * this package's market page, copy an account name to the clipboard, open web pages or open the
 * feedback screen. A single onClick serves all seven rows and dispatches on the view id. The
 * newer-version test is done the same way twice, once at creation for the badge and again on tap.
 * In both places a non-empty remote config value app_version is turned into a code by
 * VersionUtils.parseVersionCode and compared with AppUtils.getVersionCode. initViews has to run
 * before bindClickListeners and updateVersionInfo, because both use the fields it fills.
 */
package com.symezo.cet4listening.ui.fragment;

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

import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.util.AppUtils;
import com.symezo.cet4listening.util.VersionUtils;
import com.symezo.cet4listening.ui.activity.FeedBackActivity;
import com.symezo.cet4listening.ui.activity.WebPageActivity;
import com.symezo.cet4listening.ui.base.BaseFragment;
import com.symezo.cet4listening.ui.widget.common.CommonToast;
import com.umeng.cconfig.UMRemoteConfig;

public class MainOtherFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout checkUpdateLayout;
    private TextView versionText;
    private LinearLayout rateLayout;
    private LinearLayout shareWeChatLayout;
    private LinearLayout licenseLayout;
    private LinearLayout privacyLayout;
    private ImageView updateBadge;
    private LinearLayout feedbackLayout;
    private LinearLayout icpLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取根视图
        rootView = inflater.inflate(2131427385, container, false);
        initViews();
        bindClickListeners();
        updateVersionInfo();
        return rootView;
    }

    /**
     * 初始化所有需要用到的视图
     */
    protected void initViews() {
        // Each lookup must match the layout inflated in onCreateView. The same ids appear as the
        // case labels in onClick.
        checkUpdateLayout = findView(2131230959);
        versionText = findView(2131231209);
        shareWeChatLayout = findView(2131230957);
        rateLayout = findView(2131230955);
        licenseLayout = findView(2131230958);
        privacyLayout = findView(2131230956);
        updateBadge = findView(2131230938);
        feedbackLayout = findView(2131230954);
        icpLayout = findView(2131230952);
    }

    /**
     * Each row uses the fragment itself as its listener, so adding a row means binding it here and
     * adding a matching case in onClick.
     */
    protected void bindClickListeners() {
        //监听事件
        checkUpdateLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        shareWeChatLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        icpLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, using the same constants that initViews looks up.
        switch (v.getId()) {
            case 2131230959:
                // 检测版本更新
                String newVersion = UMRemoteConfig.getInstance().getConfigValue("app_version");
                if (!TextUtils.isEmpty(newVersion)) {
                    int latestVersion = VersionUtils.parseVersionCode(newVersion);
                    int version = AppUtils.getVersionCode(context);
                    // For example, if the remote value parses to 12 and the installed code is 11,
                    // the chooser opens and the method returns before the toast. An equal or
                    // higher installed code falls through to the toast.
                    if (version < latestVersion) { // 需要更新，跳转应用市场
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        // The chooser lets the user pick which installed app handles the market
                        // link.
                        context.startActivity(Intent.createChooser(intent, "有新版本需要更新~"));
                        return;
                    }
                }
                // 已经时最新版本
                CommonToast.getInstance().showToast(context,"已是最新版本~");
                break;
            case 2131230955:
                // This is the same market link as in the update path, but it opens without any
                // version check.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                context.startActivity(Intent.createChooser(intent, "亲，给个好评哦~"));
                break;
            case 2131230957:
                copyWeChatId();
                break;
            case 2131230958:
                // 打开web界面
                Intent uaIntent = new Intent(context, WebPageActivity.class);
                // The page address is passed under the detail_url extra; here it points into the
                // app's packaged assets.
                uaIntent.putExtra("detail_url", "file:///android_asset/web/011310324062_ov.html");
                startActivityAnim(uaIntent);
                break;
            case 2131230956:
                // 打开web界面，隐私政策
                Intent intent2 = new Intent(context, WebPageActivity.class);
                intent2.putExtra("detail_url", "https://www.examplevendor.example/privacy/cetfour/");
                startActivityAnim(intent2);
                break;
            case 2131230954:
                startActivityAnim(new Intent(context, FeedBackActivity.class));
                break;
            case 2131230952:
                // 打开备案
                Intent icpIntent = new Intent(context, WebPageActivity.class);
                icpIntent.putExtra("detail_url", "https://beian.miit.gov.cn/");
                startActivityAnim(icpIntent);
                break;
            default:
                break;
        }
    }

    private void copyWeChatId(){
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // If no clipboard service is returned, nothing is copied and no toast appears.
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText("wx", "examplevendor");
            clipboardManager.setPrimaryClip(clipData);
            CommonToast.getInstance().showToast(context, "微信号已复制~");
        }
    }

    /**
     * 更新版本相关信息
     */
    protected void updateVersionInfo() {
        // The version name is always shown, whatever the remote value is.
        versionText.setText(AppUtils.getVersionName(context));
        String newVersion = UMRemoteConfig.getInstance().getConfigValue("app_version");
        // When the remote value is empty, the badge keeps whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(newVersion)) {
            int latestVersion = VersionUtils.parseVersionCode(newVersion);
            int version = AppUtils.getVersionCode(context);
            if (version < latestVersion) { // 需要更新
                // 显示红点
                updateBadge.setVisibility(View.VISIBLE);
            } else {
                // 取消红点
                updateBadge.setVisibility(View.GONE);
            }
        }
        // 订阅事件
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
}
