/*
 * Shows a settings dialog with two switches backed by preferences: auto play under "auto_play", on
 * by default, and memorizing exercise progress under "memorize_exercise_progress", off by default.
 * onCreate binds views, attaches listeners, then loads the saved states into the switches. Each
 * switch change writes its preference at once, and turning the progress switch on also posts a
 * BusEvent with code 1002 on the shared EventBus, which BaseActivity and BaseFragment subscribers
 * receive. The progress row can be hidden by the constructor flag, while its preference is still
 * read and written.
 */
package com.symezo.cet4listening.ui.widget.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.bus.EventBus;
import com.symezo.cet4listening.util.AppInfo;
import com.symezo.cet4listening.util.PrefUtils;
import com.suke.widget.SwitchButton;

/**
 * 自定义的dialog：需先设置相关参数
 */
public class ExerciseSettingDialog extends AlertDialog {

    private Context mContext;
    private ConstraintLayout mClCommon;
    private TextView mTvTitle;
    private Button mBtnClose;
    private View mViewLine;
    /**
     * False by default, so back dismisses the dialog unless setBackPressFail(true) is called.
     */
    private boolean mIsBackFailed;//物理返回键是否无效
    private SwitchButton mSbAutoPlay;
    private SwitchButton mSbMemorizeProgress;
    private Group mGroupMemorizeProgress;
    /**
     * Only controls the visibility of the progress group in setView; the switch is bound and
     * loaded either way.
     */
    private boolean mIsMemorizeProgressShow;


    /**
     * 构造方法
     */
    public ExerciseSettingDialog(Context context, boolean isMemorizeProgressShow) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.mIsMemorizeProgressShow = isMemorizeProgressShow;
    }

    /**
     * 数据填充
     */
    private void setData() {
        // The defaults apply when no value is stored: auto play starts on and progress memorizing
        // starts off.
        boolean isAutoPlay = PrefUtils.getBoolean(mContext, "auto_play", true);
        mSbAutoPlay.setChecked(isAutoPlay);

        boolean isMemorize = PrefUtils.getBoolean(mContext, "memorize_exercise_progress", false);
        mSbMemorizeProgress.setChecked(isMemorize);
    }

    /**
     * 设置点击按钮监听
     */
    private void setListener() {
        // The close button only dismisses, since both switch values are saved as they change and
        // nothing is written on close.
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mSbAutoPlay.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                PrefUtils.putBoolean(mContext, "auto_play", isChecked);
            }
        });

        mSbMemorizeProgress.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                PrefUtils.putBoolean(mContext, "memorize_exercise_progress", isChecked);
                // Only enabling the switch posts the event; switching it off just stores false.
                if (isChecked) {
                    EventBus.getInstance().post(BusEvent.of(1002));
                }
            }
        });
    }

    /**
     * 绑定view
     */
    private void setView() {
        mClCommon = findViewById(R.id.cl_common_dialog);
        int width = AppInfo.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = mClCommon.getLayoutParams();
        // Same sizing as CommonDialog: 85% of the screen width.
        layoutParams.width = (int) (width * 0.85);
        mClCommon.setLayoutParams(layoutParams);
        mTvTitle = findViewById(R.id.tv_title_common_dialog);
        mBtnClose = findViewById(R.id.btn_close_common_dialog);
        mViewLine = findViewById(R.id.view_line_common2);
        mSbAutoPlay = findViewById(R.id.sb_auto_play);
        mSbMemorizeProgress = findViewById(R.id.sb_memorize_progress);

        mGroupMemorizeProgress = findViewById(R.id.group_memorize_progress);
        // Hiding the group removes the row from the layout, but its switch still exists and
        // setData still sets it.
        mGroupMemorizeProgress.setVisibility(mIsMemorizeProgressShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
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
        // A touch outside never closes the dialog; only the close button, dismiss() or back
        // (unless disabled) do.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common_setting);
        // setView must run first, because setListener and setData use the views it binds.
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
