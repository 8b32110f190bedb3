/*
 * Feedback screen that reads a contact field and a feedback field. When both are filled, it
 * reports them as an analytics event, thanks the user with a toast and closes. Views are looked up
 * in initData and the submit listener is attached in initListener, so initData must run before
 * initListener or submitButton is still null.
 */
package com.symezo.cet4listening.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.ui.base.BaseActivity;
import com.symezo.cet4listening.ui.widget.common.CommonToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackEdit;
    private EditText contactEdit;
    private Button submitButton;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        feedbackEdit = findViewById(R.id.feedback_text);
        contactEdit = findViewById(R.id.contact_text);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // A missing view or text leaves the string empty, which the checks below treat as
                // unfilled. Contact is checked before feedback, so with both empty only the
                // contact prompt shows.
                String contact = "";
                if (contactEdit != null && contactEdit.getText() != null) {
                    contact = contactEdit.getText().toString();
                }
                String feedback = "";
                if (feedbackEdit != null && feedbackEdit.getText() != null) {
                    feedback = feedbackEdit.getText().toString();
                }
                if (TextUtils.isEmpty(contact)) {
                    CommonToast.getInstance().showToast(FeedBackActivity.this, "请填写联系方式~");
                } else if (TextUtils.isEmpty(feedback)) {
                    CommonToast.getInstance().showToast(FeedBackActivity.this, "请填写反馈内容~");
                } else {
                    // The contact text is the map key and the feedback text is its value, so the
                    // event carries a single entry, e.g. {"qq123": "audio skips"}.
                    Map<String, Object> map = new HashMap<>();
                    map.put(contact, feedback);
                    MobclickAgent.onEventObject(FeedBackActivity.this, "feedback", map);
                    CommonToast.getInstance().showToast(FeedBackActivity.this, "感谢您的反馈~");
                    // The screen closes only after a successful submission; a failed check keeps
                    // it open with the typed text intact.
                    finishWithAnim();
                }
                break;
            default:
                break;
        }
    }
}
