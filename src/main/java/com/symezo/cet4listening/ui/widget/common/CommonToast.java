package com.symezo.cet4listening.ui.widget.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 单例封装Toast，用于全局共享Toast，避免多次点击时长时间显示Toast
 */
public class CommonToast {
    private Toast mToast;
    /**
     * There is a single static instance with no locking, so it is meant for main-thread callers.
     * release() clears it, and later callers get a fresh object.
     */
    private static CommonToast mCommonToast;

    private CommonToast() {}

    public static CommonToast getInstance() {
        if (mCommonToast == null) {
            mCommonToast = new CommonToast();
        }
        return mCommonToast;
    }

    /**
     * 释放资源
     */
    public void release() {
        mToast = null;
        mCommonToast = null;
    }

    /**
     * 公开的显示Toast的方法，注意之前必须调用getInstance()获得对象
     * @param ctx     当前的Context
     * @param content 要显示的文本内容
     */
    public void showToast(Context ctx, String content) {
        try {
            if (mToast != null) {
                // Cancelling the previous toast makes rapid repeated calls replace the shown toast
                // instead of queueing them.
                mToast.cancel();
            }
            mToast = Toast.makeText(ctx, content, Toast.LENGTH_SHORT);
            mToast.show();

        } catch (Exception e) {
            //解决在子线程中调用Toast的异常情况处理
            Looper.prepare();
            // This fallback gives the calling thread a looper so the toast can be made off the
            // main thread. The looper quits once the toast has had its time on screen, so
            // Looper.loop() below returns and the caller goes on.
            mToast = Toast.makeText(ctx, content, Toast.LENGTH_SHORT);
            mToast.show();
            final Looper looper = Looper.myLooper();
            new Handler(looper).postDelayed(new Runnable() {
                @Override
                public void run() {
                    looper.quitSafely();
                }
            }, 2000);
            Looper.loop();
        }
    }
}
