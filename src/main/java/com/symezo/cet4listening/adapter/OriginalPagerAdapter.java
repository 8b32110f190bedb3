/*
 * Pages through papers and builds each page in one of two ways: a question list driven by a
 * QuestionAdapter, or, in any other mode, a scrollable HTML transcript. In question mode the
 * page's list gets a header row with the preview text and a footer row with the action button.
 * Footer clicks move the paper from answering to submitted to analysis. On submit it saves one
 * record per answered question and posts an event for each. Switching mode with setMode makes
 * getItemPosition drop pages that are already built, so they are built again.
 */
package com.symezo.cet4listening.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.bus.EventBus;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Question;
import com.symezo.cet4listening.database.entity.Record;

import java.util.ArrayList;
import java.util.List;

public class OriginalPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Original> originals;
    private int mode;//0显示题目 其他显示原文
    /**
     * Set by setMode, and cleared once getItemPosition has dropped as many distinct pages as
     * getCount returns.
     */
    private boolean refreshing = false;
    /**
     * Pages already dropped during the current refresh, so each is reported only once. It is read
     * only while refreshing is true, and setMode creates it before setting that flag.
     */
    private List<Object> pendingItems;

    public OriginalPagerAdapter(Context context, List<Original> originals, int mode) {
        this.context = context;
        this.originals = originals;
        this.mode = mode;
    }

    /**
     * 创建ViewHolder
     */
    private PageHolder createHolder(View view) {
        PageHolder pageHolder = new PageHolder();
        pageHolder.recyclerView = view.findViewById(R.id.rv);
        pageHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        pageHolder.textView = view.findViewById(R.id.tv_original);
        pageHolder.scrollView = view.findViewById(R.id.sv);
        return pageHolder;
    }

    private void bindItem(final PageHolder holder, final Original original) {
        if (mode == 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.scrollView.setVisibility(View.GONE);
            Log.i("devcet4", "original:" + original.getOriginalid());

            // The returned list is changed in place below by adding the header and footer rows.
            List<Question> questionList = CetDatabase.getInstance().queryQuestions(original.getOriginalid());

            Log.i("devcet4", "questionList:" + questionList.size());

            // Rank 1 makes QuestionAdapter inflate the article header, which shows the preview
            // text in analysis mode. Rank 2, added at the end, gives the footer button.
            Question header = new Question();
            header.setRank(1);
            header.setTag(original.getPreview());
            questionList.add(0, header);

            Question footer = new Question();
            footer.setRank(2);
            questionList.add(footer);

            // The paper's level picks the starting mode, so a page rebuilt later opens in the
            // stage the listener below recorded on the Original.
            holder.adapter = new QuestionAdapter(context, questionList, original.getLevel());
            holder.recyclerView.setAdapter(holder.adapter);
            holder.adapter.setListener(new QuestionAdapter.QuestionActionListener() {
                @Override
                public void onActionClick(int mode, List<Question> list) {
                    // The mode passed is the adapter's mode at click time: 0 submits and 1 opens
                    // the analysis. The footer button is hidden in mode 2, so no further step
                    // follows.
                    if (mode == 0) {
                        holder.adapter.setMode(1);
                        original.setLevel(1);
                        List<Record> recordList = new ArrayList<>();
                        for (Question question : list) {
                            // Questions with an empty note get no record. For each answered
                            // question a record is stored, and event 1001 carries whether the
                            // chosen letter equals the answer; for example, answer B with note C
                            // posts false.
                            if (question != null && !TextUtils.isEmpty(question.getNote())) {
                                Record record = new Record();
                                record.setQuestionid(question.getQuestionid());
                                record.setYear(original.getYear());
                                record.setMonth(original.getMonth());
                                record.setSetnum(original.getSetnum());
                                record.setSection(original.getSection());
                                record.setOriginalid(question.getOriginalid());
                                record.setIsright(question.getAnswer().equals(question.getNote()));
                                recordList.add(record);

                                CetDatabase.getInstance().insertRecord(record);
                                EventBus.getInstance().post(BusEvent.of(1001, record.isRight()));
                            }
                        }
                        Log.i("devcet", "records:" + recordList.size());
                    } else if (mode == 1) {
                        holder.adapter.setMode(2);
                        original.setLevel(2);
                    }
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            holder.scrollView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Flag 0 selects the legacy parsing mode. The one-argument form is used below API
                // 24, where the overload with flags does not exist.
                holder.textView.setText(Html.fromHtml(original.getOriginal(), 0));
            } else {
                holder.textView.setText(Html.fromHtml(original.getOriginal()));
            }

        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // During notifyDataSetChanged the ViewPager asks getItemPosition about each page it holds.
        // Setting refreshing makes those answers POSITION_NONE, so the pages are rebuilt with the
        // new mode.
        refreshing = true;
        if (pendingItems == null) {
            pendingItems = new ArrayList<>();
        } else {
            pendingItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (originals == null) {
            return 0;
        }
        return originals.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each distinct page object is dropped once per refresh. When the dropped count reaches
        // getCount, for example 3 pages for 3 papers, refreshing ends and later calls fall back to
        // the default answer.
        if (refreshing && !pendingItems.contains(object)) {
            pendingItems.add(object);
            if (pendingItems.size() == getCount()) {
                refreshing = false;
            }
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches key to view, and destroyItem can cast the key back.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Original original = originals.get(position);
        // The view is inflated without a parent, and the ViewPager assigns its layout params when
        // it is added below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_originl_item, null);
        PageHolder pageHolder = createHolder(view);
        // A null paper still gets a page, left unbound, so the number of pages stays equal to the
        // list size.
        if (original != null) {
            bindItem(pageHolder, original);
        }
        container.addView(view);
        return view;
    }

    public static class PageHolder {
        private RecyclerView recyclerView;
        private QuestionAdapter adapter;

        private TextView textView;
        private ScrollView scrollView;
    }

}
