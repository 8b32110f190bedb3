/*
 * Shows a fixed-width alert dialog with an optional title, a message, up to two buttons and an
 * optional native ad area. The constructor only stores its arguments; onCreate inflates the
 * layout, binds views and attaches button listeners, then fills the data. Filling the data starts
 * the ad load when ads are enabled. loadAd picks either the NativeExpressAD path or the
 * TTNativeExpressAd path, by an AdLoader setting or by alternating on GlobalState.sessionCount,
 * and both paths insert their view into the ad layout from async callbacks. dismiss destroys
 * whichever ad objects are held, and both load callbacks destroy an ad that arrives after the
 * dialog stops showing.
 */
package com.symezo.cet4listening.ui.widget.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.symezo.cet4listening.R;
import com.symezo.cet4listening.a.AdLoader;
import com.symezo.cet4listening.a.GdtAdFactory;
import com.symezo.cet4listening.b.GlobalState;
import com.symezo.cet4listening.util.AppInfo;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 自定义的dialog：需先设置相关参数
 */
public class CommonDialog extends AlertDialog {

    private Context mContext;
    private String mTitle;
    private String mContent;
    /**
     * Read once in setData: null or empty shows no buttons, one name shows a single button, and
     * two or more show the first two.
     */
    public String[] mButtonNames;
    /**
     * Index 0 goes to the first button and index 1 to the second; any further entries are ignored.
     */
    public View.OnClickListener[] mListeners;
    private ConstraintLayout mClCommon;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private View mViewLine;
    /**
     * False by default, so back dismisses the dialog until setBackPressFail(true) is called.
     */
    private boolean mIsBackFailed;//物理返回键是否无效
    private RelativeLayout mNativeSpotAdLayout;
    /**
     * Checked at the end of setData; when true, the ad load starts as soon as the dialog is
     * created.
     */
    private boolean mIsAdShow;
    private NativeExpressAD mNativeExpressAD;
    private NativeExpressADView mNativeExpressADView;
    /**
     * Set on the first download-progress callback and never reset.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Held so that dismiss can destroy the TT ad.
     */
    private TTNativeExpressAd mTTAd;

    public CommonDialog(Context context, String title, String message,
                        String[] buttonName, View.OnClickListener[] listeners) {
        this(context, title, message, buttonName, listeners, true);
    }

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param title      对话框Title（可选）
     * @param message    对话框提示消息
     * @param buttonName 按钮名称展示，最多两个
     * @param listeners  按钮监听器,目前最多有两个按钮
     * @param isAdShow   是否展示广告
     */
    public CommonDialog(Context context, String title, String message,
                        String[] buttonName, View.OnClickListener[] listeners, boolean isAdShow) {
        // No view exists until onCreate, so the arguments are only stored here.
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = message;
        this.mButtonNames = buttonName;
        this.mListeners = listeners;
        this.mIsAdShow = isAdShow;
    }

    /**
     * 绑定广告监听器
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // The TT ad view is placed on render success, not on load. The ad area is made visible
        // again, since a dislike may have hidden it, and any previous child is replaced so the
        // area holds at most one ad.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("ExpressView", "render fail:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc:" + width + ";" + height);
                if (mNativeSpotAdLayout.getVisibility() != View.VISIBLE) {
                    mNativeSpotAdLayout.setVisibility(View.VISIBLE);
                }
                if (mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                }
                mNativeSpotAdLayout.addView(view);
            }
        });

        // Dislike is bound for every TT ad, but the download listener below is added only for
        // download-type ads; all others return here.
        bindDislike(ad);
        // 如果需要广告创意下载的相关事件，则需要注册下载监听器
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 设置 dislike 弹窗
     */
    private void bindDislike(TTNativeExpressAd ad) {
        // Casts the constructor context to Activity, so the TT ad path needs the dialog to be
        // built with an Activity context, or the cast throws ClassCastException.
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                if (mNativeSpotAdLayout != null && mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                    mNativeSpotAdLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    private void loadCsjNativeAd() {
        AdLoader.loadNativeExpressAd(mContext, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("ExpressView", "onError:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.i("ExpressView", "onNativeExpressAdLoad");
                // An empty result leaves the ad area as it is.
                if ((list == null) || (list.size() == 0)) {
                    return;
                }
                // An ad that arrives after dismiss is destroyed at once; dismiss has already run.
                if (!isShowing()) {
                    list.get(0).destroy();
                    return;
                }

                // Only the first ad is used; render() then reports through the listener bound by
                // bindAdListener.
                mTTAd = list.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });

    }

    /**
     * 数据填充
     */
    private void setData() {
        // A null or empty title or message hides its view instead of leaving blank space.
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }

        if (TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
        }

        if (mButtonNames != null && mButtonNames.length > 0) {
            if (mButtonNames.length == 1) {
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(mButtonNames[0]);
                mBtnSecond.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            } else {
                mViewLine.setVisibility(View.VISIBLE);
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(mButtonNames[0]);
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnSecond.setText(mButtonNames[1]);
            }
        } else {
            mBtnFirst.setVisibility(View.GONE);
            mBtnSecond.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }

        // Runs last, so the ad layout is already bound before any ad callback can touch it.
        if (mIsAdShow) {
            loadAd();
        }
    }

    /**
     * 设置点击按钮监听
     */
    private void setListener() {
        // Each listener is attached only when its index exists; without one, that button has no
        // click action.
        if (mListeners != null && mListeners.length >= 1) {
            mBtnFirst.setOnClickListener(mListeners[0]);
        }
        if (mListeners != null && mListeners.length >= 2) {
            mBtnSecond.setOnClickListener(mListeners[1]);
        }
    }

    private void setNativeAd() {
        // Full width with automatic height, so the ad fits the dialog's computed width.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mNativeExpressAD = GdtAdFactory.createNativeExpressAd(mContext, adSize,
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.i("jsmith", "onNoAD");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        Log.i("jsmith", "onADClosed");
                        // Clears the area but leaves its visibility unchanged, unlike the TT
                        // dislike handler.
                        if (mNativeSpotAdLayout != null && mNativeSpotAdLayout.getChildCount() > 0) {
                            mNativeSpotAdLayout.removeAllViews();
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // An ad that arrives after dismiss is destroyed at once; dismiss has
                        // already run.
                        if (!isShowing()) {
                            adList.get(0).destroy();
                            return;
                        }
                        // 释放前一个NativeExpressADView的资源
                        if (mNativeExpressADView != null) {
                            mNativeExpressADView.destroy();
                        }
                        Log.i("jsmith", "onADLoaded");
                        mNativeExpressADView = adList.get(0);
                        // Added to the layout right after render(), without waiting for
                        // onRenderSuccess as the TT path does.
                        mNativeExpressADView.render();
                        if (mNativeSpotAdLayout.getChildCount() > 0) {
                            mNativeSpotAdLayout.removeAllViews();
                        }
                        mNativeSpotAdLayout.addView(mNativeExpressADView);
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                    }

                });
        // The null check skips the request when the factory returns no instance; loadAD(1) asks
        // for a single ad.
        if (mNativeExpressAD != null) {
            mNativeExpressAD.loadAD(1);
        }

    }

    /**
     * 绑定view
     */
    private void setView() {
        mClCommon = findViewById(R.id.cl_common_dialog);
        int width = AppInfo.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = mClCommon.getLayoutParams();
        // The dialog card is 85% of the screen width, e.g. 918 px on a 1080 px screen.
        layoutParams.width = (int) (width * 0.85);
        mClCommon.setLayoutParams(layoutParams);
        mTvTitle = findViewById(R.id.tv_title_common_dialog);
        mTvContent = findViewById(R.id.tv_content_common_dialog);
        mBtnFirst = findViewById(R.id.btn_first_common_dialog);
        mBtnSecond = findViewById(R.id.btn_second_common_dialog);
        mViewLine = findViewById(R.id.view_line_common2);
        mNativeSpotAdLayout = findViewById(R.id.rl_native_common_dialog);
    }


    @Override
    public void dismiss() {
        // super.dismiss runs first, so isShowing() is already false when a late load callback
        // checks it.
        super.dismiss();
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    public void loadAd() {
        // Setting 1 always uses NativeExpressAD and setting 2 always uses the TT path; any other
        // value alternates. Example: with sessionCount 0 this dialog uses NativeExpressAD and sets
        // the count to 1, so the next dialog uses the TT path.
        if (AdLoader.isDialogAdEnabled(mContext) == 1) {
            setNativeAd();
        } else if (AdLoader.isDialogAdEnabled(mContext) == 2) {
            loadCsjNativeAd();
        } else {
            // 交替加载两种广告
            if (GlobalState.sessionCount % 2 == 0) {
                setNativeAd();
            } else {
                loadCsjNativeAd();
            }
            // Incremented only in the alternating branch, so the fixed settings do not shift the
            // alternation.
            GlobalState.sessionCount++;
        }
    }

    @Override
    public void onBackPressed() {
        if (!mIsBackFailed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside never closes the dialog; only the buttons, dismiss() or back (unless
        // disabled) do.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common_content);
        // Order matters: setListener and setData use the views bound by setView, and setData
        // starts the ad load.
        setView();//初始化控件
        setListener();//设置监听事件
        setData();//填充数据
    }

    /**
     * dialog是否可通过物理返回键退出
     */
    public void setBackPressFail(boolean isBackFailed) {
        this.mIsBackFailed = isBackFailed;
    }
}
