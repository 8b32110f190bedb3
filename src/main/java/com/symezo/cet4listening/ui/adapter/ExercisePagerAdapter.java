/*
 * Pages through a list of Original items in a ViewPager and inflates a new page view for each
 * position. In mode 0 a page holds a RecyclerView driven by a QuestionAdapter. That adapter gets
 * the item's questions from DataRepository, with a passage header row put first and an action
 * footer row put last. In any other mode the page shows the item's HTML text in a scroll view. The
 * footer's actions move both the QuestionAdapter and the Original from mode 0 to 1 to 2, and the
 * submit step saves an AnswerRecord and sends an event for each answered question. setMode
 * rebuilds the live pages by making getItemPosition report them as gone.
 */
package com.symezo.cet4listening.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.data.DataRepository;
import com.symezo.cet4listening.event.AppEvent;
import com.symezo.cet4listening.event.EventSender;
import com.symezo.cet4listening.database.entity.AnswerRecord;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Question;

import java.util.ArrayList;
import java.util.List;

public class ExercisePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Original> originals;
    //0 显示题目，其他显示文本
    private int mode;
    /**
     * Set by setMode and cleared by getItemPosition once as many distinct pages as getCount have
     * been reported as gone; while it is true, each page object not yet seen gets POSITION_NONE.
     */
    private boolean refreshing = false;
    /**
     * Pages already dropped during the current refresh, so each is dropped only once. It is
     * created in setMode and read only while refreshing is true, which only setMode sets.
     */
    private List<Object> staleViews;


    public ExercisePagerAdapter(Context context, List<Original> items, int mode) {
        this.context = context;
        this.originals = items;
        this.mode = mode;
    }

    /**
     * Per-page view references. instantiateItem builds one for each page, and bindItem stores the
     * page's QuestionAdapter here so the footer listener can change its mode.
     */
    public static class ExercisePagerHolder {

        private QuestionAdapter questionAdapter;
        private RecyclerView recyclerView;

        private TextView contentText;
        private ScrollView scrollView;
    }

    /**
     * Both the question list and the text views are looked up for every page, because one layout
     * serves both modes and bindItem only switches which of them is visible.
     */
    private ExercisePagerHolder createHolder(View v) {
        ExercisePagerHolder holder = new ExercisePagerHolder();
        holder.recyclerView = v.findViewById(R.id.recyclerView);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.contentText = v.findViewById(R.id.content_text);
        holder.scrollView = v.findViewById(R.id.scrollView);
        return holder;
    }

    private void bindItem(ExercisePagerHolder holder, final Original original) {
        if (mode == 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.scrollView.setVisibility(View.GONE);
            Log.i("liuqfcet4", "original:" + original.getId());
            // The header and footer are inserted straight into the list returned here, so that
            // list must support add.
            List<Question> questions = DataRepository.getInstance().getQuestions(original.getId());
            Log.i("liuqfcet4", "questionList:" + questions.size());
            // The header (type 1) carries the passage and the footer (type 2) carries the action
            // button. Three questions from the repository become five rows: header, q1, q2, q3,
            // footer.
            Question header = new Question();
            header.setType(1);
            header.setPassage(original.getPassage());
            questions.add(0, header);
            Question footer = new Question();
            footer.setType(2);
            questions.add(footer);
            // The adapter starts in the Original's own mode, so a page rebuilt later comes back in
            // the state it reached before.
            holder.questionAdapter = new QuestionAdapter(context, questions, original.getMode());
            holder.recyclerView.setAdapter(holder.questionAdapter);

            holder.questionAdapter.setListener(new QuestionAdapter.OnQuestionActionListener() {
                @Override
                public void onAction(int action, List<Question> questions) {
                    // action is the QuestionAdapter's mode at the time of the tap: 0 for submit
                    // and 1 for show analysis. Mode 2 hides the button.
                    if (action == 0) {

                        // The Original is updated along with the adapter so that a rebound page
                        // keeps the new mode.
                        holder.questionAdapter.setMode(1);
                        original.setMode(1);
                        //保存数据

                        List<AnswerRecord> records = new ArrayList<>();
                        // Only questions with a non-empty user answer produce a record, so
                        // unanswered questions are not stored as wrong.
                        for (Question question : questions) {
                            if (question == null || TextUtils.isEmpty(question.getUserAnswer())) {
                                continue;
                            }
                            AnswerRecord record = new AnswerRecord();
                            record.setQuestionId(question.getId());
                            record.setYear(original.getYear());
                            record.setMonth(original.getMonth());
                            record.setPaperIndex(original.getPaperIndex());
                            record.setSection(original.getSection());
                            record.setCategory(question.getCategory());

                            // Correctness is an exact string match: key "B" with chosen "B" is
                            // correct, and key "B" with chosen "C" is not.
                            record.setCorrect(question.getAnswer().equals(question.getUserAnswer()));
                            records.add(record);
                            // Each record is saved and announced as soon as it is built, one event
                            // per answered question carrying its correctness.
                            DataRepository.getInstance().saveRecord(record);
                            EventSender.getInstance().send(AppEvent.create(1001, record.isCorrect()));
                        }

                        Log.i("liuqfcet", "records:" + records.size());

                        if (records.size() > 0) {


                        }


                    } else if (action == 1) {
                        // Mode 2 shows the answer group and the passage header.
                        holder.questionAdapter.setMode(2);
                        original.setMode(2);
                    }
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            holder.scrollView.setVisibility(View.VISIBLE);
            // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
            // one-argument form.
            holder.contentText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(original.getText(), Html.FROM_HTML_MODE_LEGACY) :
                    Html.fromHtml(original.getText()));
        }
    }

    /**
     * notifyDataSetChanged alone keeps the existing pages, because the default getItemPosition
     * answers POSITION_UNCHANGED. Arming refreshing makes each live page count as gone, so
     * instantiateItem rebuilds it in the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        refreshing = true;
        if (staleViews == null) {
            staleViews = new ArrayList<>();
        } else {
            staleViews.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return originals == null ? 0 : originals.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // With 5 items, refreshing stays true until five distinct page objects have been given
        // POSITION_NONE. Pages already in staleViews, and every page once refreshing is off, get
        // the default result.
        if (refreshing && !staleViews.contains(object)) {
            staleViews.add(object);
            if (staleViews.size() == getCount()) {
                refreshing = false;
            }
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Original original = originals.get(position);

        // The view is inflated without a parent and added by hand. It is returned as the page key,
        // which isViewFromObject expects.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise_pager, null);
        ExercisePagerHolder holder = createHolder(convertView);
        // A null entry still gets a blank page so that page positions stay aligned with the list.
        if (original != null) {
            bindItem(holder, original);
        }
        container.addView(convertView);

        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
