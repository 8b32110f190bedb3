/*
 * Gives fragments a lazily built loading dialog, a view lookup on rootView that tolerates null,
 * activity launches animated through the host BaseActivity, and one event-bus subscription that is
 * disposed in onDestroy. context is set from the host activity in onCreate, so the helpers that
 * use it work only after that.
 */
package com.symezo.cet4listening.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.bus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context context;
    protected ProgressDialog loadingDialog;
    private Disposable subscription;


    /**
     * 显示进度框
     */
    protected void showLoading() {
        // Built on the first call and reused after that. It cannot be cancelled by back or touch,
        // so it stays on screen until code hides it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("正在更新中...");
            loadingDialog.setCancelable(false);
        }

        loadingDialog.show();
    }

    /**
     * 根据资源id获取View
     *
     * @return View or null
     */
    public <T extends View> T findView(final int id) {

        T retval = null;
        // Returns null until rootView has been set.
        if (rootView != null) {
            retval = rootView.findViewById(id);
        }

        return retval;

    }

    public void startActivityAnim(Intent intent) {
        // Does nothing when the host is not a BaseActivity, or before onCreate while context is
        // still null.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityWithAnim(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * fragment销毁，取消订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    /**
     * 取消订阅
     */
    protected void unsubscribe() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Only the latest subscription is kept; onDestroy disposes that one.
     */
    protected void subscribeEvent(Consumer<BusEvent> subscriber) {
        subscription = EventBus.getInstance().observeType(BusEvent.class)
                .subscribe(subscriber);
    }

}
