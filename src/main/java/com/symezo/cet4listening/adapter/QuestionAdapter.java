/*
 * Renders one paper's question list, where each row's rank picks its layout: 1 for the article
 * header, 2 for the footer button, and anything else for a question with four options. The mode
 * decides what the rows show and whether the boxes can be changed. While answering, the boxes stay
 * enabled. Once submitted or in analysis, they are locked and right and wrong choices are
 * coloured, and analysis also shows answers, explanations and the header text. A choice is written
 * straight into the Question's note by the check listener, and the footer passes the current mode
 * and the same list to the action listener, which is expected to move the adapter on with setMode.
 */
package com.symezo.cet4listening.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.database.entity.Question;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {
    private Context context;
    /**
     * The list is held by reference, not copied, so the notes written here are what the action
     * listener reads from the list it receives.
     */
    private List<Question> items;
    private int mode;//0答题 1已提交 2查看解析
    private QuestionActionListener listener;

    public QuestionAdapter(Context context, List<Question> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    /**
     * One holder type serves all three layouts. Fields whose ids a layout lacks are null there,
     * and onBindViewHolder touches only the fields that belong to the row's rank.
     */
    class QuestionHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private Group hintGroup;
        private TextView numberText;
        private TextView tipText;
        private CheckBox checkA;
        private CheckBox checkB;
        private CheckBox checkC;
        private CheckBox checkD;
        private ImageView imageA;
        private ImageView imageB;
        private ImageView imageC;
        private ImageView imageD;
        private Group groupA;
        private Group groupB;
        private Group groupC;
        private Group groupD;
        private TextView answerText;
        private TextView analysisText;
        private Group answerGroup;
        private Button submitButton;

        public QuestionHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_original_question);
            hintGroup = itemView.findViewById(R.id.group_hint);
            numberText = itemView.findViewById(R.id.tv_question_number);
            tipText = itemView.findViewById(R.id.tv_tip);
            checkA = itemView.findViewById(R.id.cb_a);
            checkB = itemView.findViewById(R.id.cb_b);
            checkC = itemView.findViewById(R.id.cb_c);
            checkD = itemView.findViewById(R.id.cb_d);
            imageA = itemView.findViewById(R.id.iv_icon_a);
            imageB = itemView.findViewById(R.id.iv_icon_b);
            imageC = itemView.findViewById(R.id.iv_icon_c);
            imageD = itemView.findViewById(R.id.iv_icon_d);
            groupA = itemView.findViewById(R.id.group_option_a);
            groupB = itemView.findViewById(R.id.group_option_b);
            groupC = itemView.findViewById(R.id.group_option_c);
            groupD = itemView.findViewById(R.id.group_option_d);
            answerText = itemView.findViewById(R.id.tv_answer);
            analysisText = itemView.findViewById(R.id.tv_analysis);
            answerGroup = itemView.findViewById(R.id.group_answer);
            submitButton = itemView.findViewById(R.id.bt_bottom_submit);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The rank doubles as the view type, so a recycled holder only ever gets rows of the same
        // rank and therefore the same layout.
        return items.get(position).getRank();
    }

    public void setListener(QuestionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_whole_article, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_footer_button, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_details, parent, false);
        }
        return new QuestionHolder(view);
    }

    /**
     * Rebinds every row, so the header, the footer and all questions pick up the new mode at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Styles all four options the same way. The chosen option gets its checked drawable while
     * answering; the other options get their normal drawable.
     */
    private void bindOptions(QuestionHolder holder, Question question, boolean isDone) {
        styleOption("A", holder.imageA, holder.checkA, question, isDone, R.drawable.shape_option_default,
                R.drawable.shape_option_selected, R.drawable.shape_option_true);
        styleOption("B", holder.imageB, holder.checkB, question, isDone, R.drawable.option_b,
                R.drawable.option_selected_b, R.drawable.option_checked_b);
        styleOption("C", holder.imageC, holder.checkC, question, isDone, R.drawable.option_c,
                R.drawable.option_selected_c, R.drawable.option_checked_c);
        styleOption("D", holder.imageD, holder.checkD, question, isDone, R.drawable.option_d,
                R.drawable.option_selected_d, R.drawable.option_checked_d);

    }

    /**
     * Checks run in order: first the correct letters once done, then a wrong chosen letter once
     * done, then the chosen letter while answering, and otherwise the normal look. Once done,
     * answer and note are matched with contains, so a letter inside a longer string counts.
     * Example, done with answer B and note C: B gets option_right, C gets option_wrong, and A and
     * D stay normal. While answering with note C, C gets its checkedRes.
     */
    private void styleOption(String option, ImageView image, CheckBox checkBox, Question question, boolean isDone,
                             int normalRes, int selectedRes, int checkedRes) {
        if (question.getAnswer() != null && question.getAnswer().contains(option) && isDone) {
            image.setBackgroundResource(R.drawable.option_right);
            checkBox.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else if (isDone && question.getAnswer() != null && !question.getAnswer().contains(option)
                && question.getNote() != null && question.getNote().contains(option)) {
            image.setBackgroundResource(R.drawable.option_wrong);
            checkBox.setTextColor(context.getResources().getColor(R.color.colorWrite));
        } else if (!isDone && option.equals(question.getNote())) {
            // While answering, the chosen option keeps the look the check listener gives it.
            image.setBackgroundResource(checkedRes);
            checkBox.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
        } else {
            image.setBackgroundResource(normalRes);
            checkBox.setTextColor(context.getResources().getColor(R.color.colorText));
        }
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        final Question item = items.get(position);
        // Null rows are skipped entirely.
        if (item == null) {
            return;
        }

        if (item.getRank() == 1) {
            // The header shows the tagged article text and its hint group only in analysis mode
            // and only when the tag has text. Otherwise the group is hidden.
            if (mode == 2 && !TextUtils.isEmpty(item.getTag())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.contentText.setText(Html.fromHtml(item.getTag(), 0));
                } else {
                    holder.contentText.setText(Html.fromHtml(item.getTag()));
                }
                holder.hintGroup.setVisibility(View.VISIBLE);
            } else {
                holder.hintGroup.setVisibility(View.GONE);
            }
        } else if (item.getRank() == 2) {
            // The button reads "submit answers" in mode 0 and "view analysis" in mode 1, and it is
            // hidden in mode 2.
            if (mode == 0){
                holder.submitButton.setVisibility(View.VISIBLE);
                holder.submitButton.setText("提交答案");
            }else if (mode == 1){
                holder.submitButton.setVisibility(View.VISIBLE);
                holder.submitButton.setText("查看解析");
            }else {
                holder.submitButton.setVisibility(View.GONE);
            }

            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode is read from the field at click time, not captured at bind, so a
                    // tap reports the adapter's current stage. The list passed is the adapter's
                    // own list, header and footer included.
                    listener.onActionClick(mode, items);
                }
            });
        } else {
            // The number comes from the question's index, not its adapter position, so the header
            // row does not shift the numbering.
            holder.numberText.setText(context.getString(R.string.string_size, item.getIndex()));
            holder.tipText.setText(item.getQuestion());

            // All four option groups are made visible on every bind, so a recycled row never keeps
            // a hidden option.
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.VISIBLE);
            holder.groupD.setVisibility(View.VISIBLE);

            holder.checkA.setText(item.getOptiona());
            holder.checkB.setText(item.getOptionb());
            holder.checkC.setText(item.getOptionc());
            holder.checkD.setText(item.getOptiond());

            // The answer text is always set, but it appears only in mode 2, through the answer
            // group.
            holder.answerText.setText(item.getAnswer());

            if (!TextUtils.isEmpty(item.getAnalysis())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.analysisText.setText(Html.fromHtml(item.getAnalysis(), 0));
                } else {
                    holder.analysisText.setText(Html.fromHtml(item.getAnalysis()));
                }
            } else {
                // The text is cleared rather than left alone, so a recycled row does not show the
                // previous question's analysis.
                holder.analysisText.setText("");
            }

            boolean isDone = false;
            // Modes 1 and 2 count as done: the boxes are locked and the question text is shown,
            // with the answer group shown only in mode 2. Mode 0 hides both and unlocks the boxes.
            if (mode == 1 || mode == 2) {
                isDone = true;
                if (mode == 2) {
                    holder.answerGroup.setVisibility(View.VISIBLE);
                } else {
                    holder.answerGroup.setVisibility(View.GONE);
                }
                holder.tipText.setVisibility(View.VISIBLE);
                holder.checkA.setEnabled(false);
                holder.checkB.setEnabled(false);
                holder.checkC.setEnabled(false);
                holder.checkD.setEnabled(false);
            } else {
                holder.answerGroup.setVisibility(View.GONE);
                holder.tipText.setVisibility(View.GONE);

                holder.checkA.setEnabled(true);
                holder.checkB.setEnabled(true);
                holder.checkC.setEnabled(true);
                holder.checkD.setEnabled(true);
            }

            // The row may be a recycled holder: the previous item's listeners are dropped before
            // the boxes show this item's own choice, so neither item's note changes here.
            holder.checkA.setOnCheckedChangeListener(null);
            holder.checkB.setOnCheckedChangeListener(null);
            holder.checkC.setOnCheckedChangeListener(null);
            holder.checkD.setOnCheckedChangeListener(null);
            // At most one box is checked, the one whose letter equals the note. An empty or null
            // note leaves all four unchecked.
            holder.checkA.setChecked("A".equals(item.getNote()));
            holder.checkB.setChecked("B".equals(item.getNote()));
            holder.checkC.setChecked("C".equals(item.getNote()));
            holder.checkD.setChecked("D".equals(item.getNote()));
            // Styling follows the checked states, and the shared listener is attached only after
            // both.
            bindOptions(holder, item, isDone);


            CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // The answer starts empty, so an uncheck, whether tapped directly or caused by
                    // another box being checked, writes an empty note.
                    String answer = "";
                    switch (compoundButton.getId()) {
                        case R.id.cb_a:
                            if (checked) {
                                // Option A uses shape_option_true here, while the other options
                                // use their own checked drawables. Each is the drawable
                                // styleOption receives as checkedRes, so a rebind keeps this look.
                                holder.imageA.setBackgroundResource(R.drawable.shape_option_true);
                                answer = "A";
                                holder.checkA.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));

                                holder.imageB.setBackgroundResource(R.drawable.option_b);
                                holder.checkB.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                                holder.imageC.setBackgroundResource(R.drawable.option_c);
                                holder.checkC.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                                holder.imageD.setBackgroundResource(R.drawable.option_d);
                                holder.checkD.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                                // Unchecking the other boxes re-enters this listener with checked
                                // false, which sets the note to empty. The outer call's setNote
                                // runs afterwards and wins. Example: with note B, a tap on A makes
                                // the nested uncheck of B set the note to empty, and then the
                                // outer call sets it to A.
                                holder.checkB.setChecked(false);
                                holder.checkC.setChecked(false);
                                holder.checkD.setChecked(false);
                            }
                            break;
                        case R.id.cb_b:
                            if (checked) {
                                holder.imageB.setBackgroundResource(R.drawable.option_checked_b);
                                holder.checkB.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                                answer = "B";
                                holder.imageA.setBackgroundResource(R.drawable.shape_option_default);
                                holder.checkA.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                                holder.imageC.setBackgroundResource(R.drawable.option_c);
                                holder.checkC.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                                holder.imageD.setBackgroundResource(R.drawable.option_d);
                                holder.checkD.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                                holder.checkA.setChecked(false);
                                holder.checkC.setChecked(false);
                                holder.checkD.setChecked(false);
                            }
                            break;
                        case R.id.cb_c:
                            if (checked) {
                                holder.imageC.setBackgroundResource(R.drawable.option_checked_c);
                                holder.checkC.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                                answer = "C";
                                holder.imageB.setBackgroundResource(R.drawable.option_b);
                                holder.checkB.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                                holder.imageA.setBackgroundResource(R.drawable.shape_option_default);
                                holder.checkA.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                                holder.imageD.setBackgroundResource(R.drawable.option_d);
                                holder.checkD.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                                holder.checkB.setChecked(false);
                                holder.checkA.setChecked(false);
                                holder.checkD.setChecked(false);
                            }
                            break;
                        case R.id.cb_d:
                            if (checked) {
                                holder.imageD.setBackgroundResource(R.drawable.option_checked_d);
                                holder.checkD.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                                answer = "D";
                                holder.imageB.setBackgroundResource(R.drawable.option_b);
                                holder.checkB.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                                holder.imageC.setBackgroundResource(R.drawable.option_c);
                                holder.checkC.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                                holder.imageA.setBackgroundResource(R.drawable.shape_option_default);
                                holder.checkA.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                                holder.checkB.setChecked(false);
                                holder.checkC.setChecked(false);
                                holder.checkA.setChecked(false);
                            }
                            break;
                    }
                    // This runs only after any nested unchecks have returned, so the letter set
                    // here is the final note.
                    item.setNote(answer);
                }
            };
            // One listener instance serves all four boxes, and the switch tells them apart by view
            // id.
            holder.checkA.setOnCheckedChangeListener(checkChangeListener);
            holder.checkB.setOnCheckedChangeListener(checkChangeListener);
            holder.checkC.setOnCheckedChangeListener(checkChangeListener);
            holder.checkD.setOnCheckedChangeListener(checkChangeListener);
        }


    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * mode is the adapter's stage when the footer was tapped. list is the adapter's own item list,
     * header and footer rows included.
     */
    public interface QuestionActionListener {
        void onActionClick(int mode, List<Question> list);
    }
}
