/*
 * Splash screen that, after privacy consent and an optional permission request, shows an opening
 * ad from one of two ad SDKs and then opens MainActivity. Load errors, no ad, timeouts, skips,
 * dismissals and returns from an ad all post MSG_SPLASH_TIMEOUT to SplashHandler, which calls
 * jumpToMain. MSG_PRELOAD_ADS, posted 600 ms after consent or the permission result, triggers
 * chooseSplashAd. The SDK callbacks and onPause/onResume share the flags jumpHandled, adClicked
 * and fromAd, so a user who taps an ad and comes back still reaches the main screen. handler must
 * be created in loadData before anything posts to it.
 */
package com.symezo.cet4listening.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.symezo.cet4listening.Cet4Application;
import com.symezo.cet4listening.R;
import com.symezo.cet4listening.a.AdLoader;
import com.symezo.cet4listening.a.GdtAdFactory;
import com.symezo.cet4listening.b.GlobalState;
import com.symezo.cet4listening.util.PermissionUtils;
import com.symezo.cet4listening.util.PrefUtils;
import com.symezo.cet4listening.ui.base.BaseActivity;
import com.symezo.cet4listening.ui.widget.privacy.PrivacyDialog;
import com.jaeger.library.StatusBarUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

public class StartUpActivity extends BaseActivity implements View.OnClickListener {
    private SplashHandler handler;
    private RelativeLayout splashContainer;
    private LinearLayout skipButton;
    private TextView skipText;
    /**
     * Null when the factory created no ad, which triggers the 2000 ms fallback in loadGdtSplashAd.
     */
    private SplashAD splashAd;

    /**
     * Time of the last accepted skip tap; taps within 1000 ms of it are ignored.
     */
    private long lastClickTime = 0L;
    // 页面是否曾进入后台（如点击广告离开）
    private boolean fromAd = false;
    // 是否已处理跳转主页面
    private boolean jumpHandled;
    // 用户是否点过广告图
    private boolean adClicked;
    private PrivacyDialog privacyDialog;

    /**
     * Static, with only a weak reference to the activity, so queued messages don't keep a finished
     * activity alive; once it is collected, handleMessage returns without acting.
     */
    private static class SplashHandler extends Handler {
        private final WeakReference<StartUpActivity> activityRef;

        public SplashHandler(StartUpActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            StartUpActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SPLASH_TIMEOUT:
                    activity.jumpToMain();
                    break;
                case MSG_PRELOAD_ADS:
                    activity.chooseSplashAd();
                default:
                    break;
            }
        }
    }

    private static final int MSG_SPLASH_TIMEOUT = 1000;
    // 加载开屏广告
    private static final int MSG_PRELOAD_ADS = 2000;

    private void scheduleAdLoad() {
        // Re-arms jumpHandled (set true in loadData), so the first of onADDismissed or onResume
        // after the ad starts can perform the jump.
        jumpHandled = false;
        // cancelPendingMessages removes this delayed message, so a pause or skip before it fires
        // prevents the ad load.
        handler.sendEmptyMessageDelayed(MSG_PRELOAD_ADS, 600);
    }

    private void jumpToMain() {
        startActivityWithAnim(new Intent(context, MainActivity.class));
        // finish follows the start so that back from MainActivity does not return here; the fade
        // is applied to this exit.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void loadTtSplashAd() {
        Object loaded = AdLoader.loadSplashAd(context, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.i("StartUpActivity", String.valueOf(message));
                handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
            }

            @Override
            @MainThread
            public void onSplashAdLoad(final TTSplashAd ad) {
                Log.i("StartUpActivity", "开屏广告请求成功");
                if (ad == null) {
                    handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The SDK view is added only while the activity is alive and the container exists;
                // otherwise the ad is dropped and the main screen opened.
                if (view != null && splashContainer != null && !StartUpActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
                }

                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.i("StartUpActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i("StartUpActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i("StartUpActivity", "onAdSkip");
                        handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i("StartUpActivity", "onAdTimeOver");
                        handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
                    }
                });
                //获取广告类型
                //下载类广告设置开屏下载监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                Log.i("StartUpActivity", "onTimeout");
                handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
            }
        });
        // Load failed.
        if (loaded == null) {
            // With no callback coming, this delayed post is the only way off the splash screen.
            handler.sendEmptyMessageDelayed(MSG_SPLASH_TIMEOUT, 2000);
        }
    }

    private void loadGdtSplashAd() {
        splashAd = GdtAdFactory.createSplashAd(this, splashContainer, skipButton, new SplashADListener() {
            @Override
            public void onADClicked() {
                Log.i("StartUpActivity", "onAdClik");
                // Recorded so that onADDismissed can tell a dismissal caused by leaving for the ad
                // from a normal end.
                adClicked = true;
            }

            @Override
            public void onADDismissed() {
                Log.i("StartUpActivity", "onADDismissed");
                // Example: the user clicks the ad and the page goes to background, so adClicked
                // and fromAd are both true and no jump happens here; onResume makes the jump when
                // the user returns.
                if (!jumpHandled && !(adClicked && fromAd)) {
                    jumpHandled = true;
                    handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("StartUpActivity", "onNoAD");
                handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
            }

            @Override
            public void onADPresent() {
                Log.i("StartUpActivity", "onADPresent");
                // Re-arms the guard once the ad is on screen, so the first of onADDismissed or
                // onResume after this can jump.
                jumpHandled = false;
            }

            @Override
            public void onADTick(long timeLeft) {
                Log.i("StartUpActivity", "onADTick:" + timeLeft);
                skipText.setVisibility(View.VISIBLE);
                // timeLeft is in milliseconds and is rounded to whole seconds, e.g. 4600 gives
                // 4.6, shown as 5.
                skipText.setText(String.format("跳过\n %d", Math.round(timeLeft / 1000f)));
            }

            @Override
            public void onADExposure() {
                Log.i("StartUpActivity", "onADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }
        });
        if (splashAd == null) {
            handler.sendEmptyMessageDelayed(MSG_SPLASH_TIMEOUT, 2000);
        }
    }

    private void chooseSplashAd() {
        // Mode 1 always uses the SplashAD SDK and mode 2 the TTAdNative SDK; any other value
        // alternates between them across launches.
        if (AdLoader.isSplashAdEnabled(this) == 1) {
            loadGdtSplashAd();
        } else if (AdLoader.isSplashAdEnabled(this) == 2) {
            loadTtSplashAd();
        } else {
            // Alternation example: stored 0 uses SplashAD and writes 1; the next launch reads 1,
            // uses TTAdNative and writes 2; and so on.
            int count = PrefUtils.getInt(this, "init_ad_type", 0);
            Log.i("StartUpActivity", "adCount:" + count);
            if (count % 2 == 0) { // 0 or 2 etc.
                loadGdtSplashAd();
            } else { // 1 or 3 etc.
                loadTtSplashAd();
            }
            GlobalState.sessionCount = count + 1;
            PrefUtils.putInt(this, "init_ad_type", GlobalState.sessionCount);
        }
    }

    @Override
    protected void initView() {
        // On Lollipop and later, the layout extends under transparent status and navigation bars
        // with navigation hidden; on KitKat only the navigation bar is made translucent. The flags
        // are set before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 沉浸式全屏，状态栏和导航栏透明
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_startup);
    }

    @Override
    protected void loadData() {
        // Starts true so that onResume cannot jump before an ad is scheduled; scheduleAdLoad sets
        // it back to false.
        jumpHandled = true;
        handler = new SplashHandler(this);
        if (!PrefUtils.getBoolean(context, "privacy_allow", false)) {
            privacyDialog = new PrivacyDialog(this,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Agreeing stores consent and calls onPrivacyAgreed before the
                            // permission check, which then follows the same branch as a launch
                            // with consent already given.
                            privacyDialog.dismiss();
                            PrefUtils.putBoolean(context, "privacy_allow", true);
                            Cet4Application.onPrivacyAgreed();
                            boolean needRequestPermissions = PermissionUtils.needRequestPermissions(StartUpActivity.this, true);
                            Log.i("applog", "needRequestPermissions:" + needRequestPermissions);
                            if (!needRequestPermissions) {
                                scheduleAdLoad();
                            } else {
                                PermissionUtils.requestPermissionGroup(StartUpActivity.this, 0);
                            }
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining closes the splash without opening MainActivity.
                            privacyDialog.dismiss();
                            finish();
                        }
                    });
            privacyDialog.show();
        } else {
            // With checkDue true, permissions are requested at most once per 12 hours; within that
            // window the ad load proceeds even with permissions missing. A request's result
            // arrives in onRequestPermissionsResult, which schedules the ad load.
            boolean needRequestPermissions = PermissionUtils.needRequestPermissions(this, true);
            Log.i("applog", "needRequestPermissions:" + needRequestPermissions);
            if (!needRequestPermissions) {
                scheduleAdLoad();
            } else {
                PermissionUtils.requestPermissionGroup(this, 0);
            }
        }
    }

    @Override
    protected void initListener() {
        skipButton.setOnClickListener(this);
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initData() {
        splashContainer = findViewById(R.id.splash_container);
        skipButton = findViewById(R.id.btn_skip);
        skipText = findViewById(R.id.skip_text);
    }

    /**
     * Left empty so back is ignored while the splash shows.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                long time = System.currentTimeMillis();
                // Example: taps at 5000 ms and 5600 ms — the second is ignored because 600 is not
                // over 1000; a tap at 6100 ms is accepted.
                if (time - lastClickTime > 1000) {
                    lastClickTime = time;
                    // Queued messages are removed first, so a pending ad load or delayed jump
                    // cannot fire after this jump.
                    cancelPendingMessages();
                    handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
                }
                break;
        }
    }

    private void cancelPendingMessages() {
        handler.removeMessages(MSG_SPLASH_TIMEOUT);
        handler.removeMessages(MSG_PRELOAD_ADS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a delayed ad load or jump from running for a destroyed activity.
        cancelPendingMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Check permissions whether required or not.
        if (!PermissionUtils.needRequestPermissions(this, false)) {
            cancelPendingMessages();
            fromAd = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("applog", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }
        }
        // The ad load is scheduled whatever the grant results are, so denying permissions still
        // reaches the main screen.
        scheduleAdLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fromAd) {
            Log.i("StartUpActivity", "isComeFromAd");
            // Jumps on return from background only if no other path has handled the jump.
            if (!jumpHandled) {
                jumpHandled = true;
                handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
            }
        }
    }
}
