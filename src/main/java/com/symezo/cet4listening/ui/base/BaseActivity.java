/*
 * Supplies the shared startup sequence, status-bar styling, slide transitions and event-bus
 * subscription for the app's activities. onCreate runs a fixed order of hooks that subclasses fill
 * in: restoreState, initView, initData, initListener, loadData. Back presses and the two WithAnim
 * helpers pair each navigation with its slide animations. A subclass registers one BusEvent
 * consumer through subscribeEvent; the Disposable is kept and disposed in onDestroy, which also
 * releases the shared CommonToast.
 */
package com.symezo.cet4listening.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.bus.EventBus;
import com.symezo.cet4listening.ui.widget.common.CommonToast;
import com.symezo.cet4listening.util.AppInfo;
import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;

    private Disposable subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setStatusBarColor, which reads context to resolve the colors.
        context = this;

        // 改变status bar颜色
        setStatusBarColor();

        // restoreState runs only when the activity is re-created, and before initView, so
        // subclasses can restore fields that their views then read.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        initView();

        AppInfo.setImmersive(this, true);
        initData();

        initListener();

        loadData();


    }

    protected void restoreState(Bundle savedInstanceState) {

    }

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * From API 23 the status bar turns white with dark icons through the light-status-bar flag.
     * Older versions cannot change the icon color, so the darker primary color is used instead.
     */
    protected void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上设置状态栏浅色模式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.white), 0);
        } else {
            //6.0以下无法更改状态栏字体颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.colorPrimaryDark), 0);
        }
    }

    /**
     * 有转场动画的启动Activity的方法
     */
    public void startActivityWithAnim (Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * finish当前Activity
     */
    public void finishWithAnim () {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeSubscription();
        // Clears the singleton, so the next CommonToast.getInstance() builds a new one.
        CommonToast.getInstance().release();
    }

    /**
     * Only the latest subscription is held: calling this again replaces the stored Disposable, and
     * onDestroy disposes only that one.
     */
    protected void subscribeEvent(Consumer<BusEvent> subscriber) {
        subscription = EventBus.getInstance().observeType(BusEvent.class)
                .subscribe(subscriber);
    }

    @Override
    public void onBackPressed() {
        // Back closes through finishWithAnim, so it plays the same slide-out as an explicit close
        // instead of the default transition.
        finishWithAnim();
    }
}
