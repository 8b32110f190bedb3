/*
 * Shows a privacy dialog that the user can leave only through its quit or agree button. The
 * constructor stores both caller-supplied listeners; onCreate inflates the layout, then setView
 * finds the views, sizes the panel to 80% of screen width and attaches the listeners by array
 * position.
 */
package com.symezo.cet4listening.ui.widget.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.util.AppInfo;

public class PrivacyDialog extends AlertDialog {

    private Context mContext;

    private LinearLayout mLyDialog;
    private TextView mTvPrivacy;
    private Button mBtnQuit;
    private Button mBtnAgree;


    /**
     * Index 0 holds the quit listener and index 1 the agree listener, and setView relies on this
     * order.
     */
    private View.OnClickListener[] mOnClickListeners;

    public PrivacyDialog(@NonNull Context context, View.OnClickListener agreeListener, View.OnClickListener quitListener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.mOnClickListeners = new View.OnClickListener[]{quitListener, agreeListener};

    }


    private void setData() {

    }


    /*
    * 为组件点击事件赋予监听
    * */
    private void setView() {

        mTvPrivacy = findViewById(R.id.textView28);
        mBtnQuit = findViewById(R.id.button_privacyQuit);
        mBtnAgree = findViewById(R.id.button_privacyAgree);
        mLyDialog = findViewById(R.id.ly_privacyUploadDialog);

        int width = AppInfo.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = mLyDialog.getLayoutParams();
        // For example, a screen 1080 pixels wide gives an 864-pixel panel, and the int cast drops
        // any fraction.
        layoutParams.width = (int) (width * 0.8);
        mLyDialog.setLayoutParams(layoutParams);

        if(mOnClickListeners != null) {

            if(mOnClickListeners.length >= 1)
                mBtnQuit.setOnClickListener(mOnClickListeners[0]);
            if(mOnClickListeners.length >= 2) {
                mBtnAgree.setOnClickListener(mOnClickListeners[1]);
            }
        }
    }

    // Back key is ignored so the dialog cannot be dismissed this way
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps cannot close the dialog either, so only a button can end it.
        setCanceledOnTouchOutside(false);
        // The content must be set before setView runs, because findViewById only finds views in
        // the inflated layout.
        setContentView(R.layout.dialog_privacy_upload);

        setView();
        setData();
    }
}
