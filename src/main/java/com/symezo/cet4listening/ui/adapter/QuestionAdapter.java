/*
 * Renders the rows of one exercise page: a type 1 row with the passage, a type 2 row with the
 * action button, and any other type as a question with options A to D. A single mode field drives
 * every row. In mode 0 the options are enabled and the stem is hidden, in mode 1 the options are
 * disabled and the right and wrong choices are marked, and in mode 2 the answer group and the
 * passage also appear. Each choice is written back into the Question objects of the given list,
 * and the footer button passes that list and the current mode to OnQuestionActionListener. setMode
 * rebinds every row in the new mode.
 */
package com.symezo.cet4listening.ui.adapter;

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
     * The list passed in is kept as is. The option listener writes each choice into its Question
     * objects, and the footer hands the same list back to the listener.
     */
    private List<Question> questions;

    /**
     * Read as 0, 1 or 2. Any other value hides the footer button like 2 but leaves the options
     * enabled like 0.
     */
    private int mode;

    public QuestionAdapter(Context context, List<Question> questions, int mode) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
    }

    /**
     * One holder class serves all three layouts. onBindViewHolder touches only the passage views
     * for type 1, only the action button for type 2 and the question views for every other type.
     */
    class QuestionHolder extends RecyclerView.ViewHolder {
        private TextView indexText;
        private TextView stemText;

        private CheckBox optionACheck;
        private CheckBox optionBCheck;
        private CheckBox optionCCheck;
        private CheckBox optionDCheck;

        private ImageView optionAIcon;
        private ImageView optionBIcon;
        private ImageView optionCIcon;
        private ImageView optionDIcon;

        private Group optionAGroup;
        private Group optionBGroup;
        private Group optionCGroup;
        private Group optionDGroup;

        private TextView translationText;
        private TextView analysisText;

        /**
         * Shown only in mode 2; hidden in modes 0 and 1 so recycled rows do not keep it.
         */
        private Group answerGroup;

        private Button actionButton;

        private TextView passageText;

        private Group passageGroup;

        public QuestionHolder(@NonNull View itemView) {
            super(itemView);
            passageText = itemView.findViewById(R.id.passage_text);
            passageGroup = itemView.findViewById(R.id.passage_group);
            indexText = itemView.findViewById(R.id.index_text);
            stemText = itemView.findViewById(R.id.stem_text);

            optionACheck = itemView.findViewById(R.id.optionACheck);
            optionBCheck = itemView.findViewById(R.id.optionBCheck);
            optionCCheck = itemView.findViewById(R.id.optionCCheck);
            optionDCheck = itemView.findViewById(R.id.optionDCheck);

            optionAIcon = itemView.findViewById(R.id.optionAIcon);
            optionBIcon = itemView.findViewById(R.id.optionBIcon);
            optionCIcon = itemView.findViewById(R.id.optionCIcon);
            optionDIcon = itemView.findViewById(R.id.optionDIcon);

            optionAGroup = itemView.findViewById(R.id.optionAGroup);
            optionBGroup = itemView.findViewById(R.id.optionBGroup);
            optionCGroup = itemView.findViewById(R.id.optionCGroup);
            optionDGroup = itemView.findViewById(R.id.optionDGroup);

            translationText = itemView.findViewById(R.id.translation_text);
            analysisText = itemView.findViewById(R.id.analysis_text);

            answerGroup = itemView.findViewById(R.id.answerGroup);

            actionButton = itemView.findViewById(R.id.action_button);
        }
    }

    /**
     * Applies styleOption to A to D, each with its own set of drawables, so all four icons and
     * text colours are set on every bind.
     */
    private void bindOptions(QuestionHolder holder, Question question, boolean isRevealed) {
        styleOption("A", holder.optionAIcon, holder.optionACheck, question, isRevealed, R.drawable.ic_option_a, R.drawable.ic_option_a_light, R.drawable.ic_option_a_theme);
        styleOption("B", holder.optionBIcon, holder.optionBCheck, question, isRevealed, R.drawable.ic_option_b, R.drawable.ic_option_b_light, R.drawable.ic_option_b_theme);
        styleOption("C", holder.optionCIcon, holder.optionCCheck, question, isRevealed, R.drawable.ic_option_c, R.drawable.ic_option_c_light, R.drawable.ic_option_c_theme);
        styleOption("D", holder.optionDIcon, holder.optionDCheck, question, isRevealed, R.drawable.ic_option_d, R.drawable.ic_option_d_light, R.drawable.ic_option_d_theme);
    }

    /**
     * isRevealed is true once answers are revealed. The key is matched with contains, so a key
     * of "AC" marks both A and C right. An option the user picked that is not in the key is marked
     * wrong. While answering, the chosen option gets its highlighted icon. Every other option gets
     * its plain icon, which also resets recycled rows.
     */
    private void styleOption(String opName, ImageView icon, CheckBox checkBox, Question question, boolean isRevealed, int normal, int light, int chosen) {
        // Checked first, so an option in the key is marked right even when the user picked it:
        // with key "B" and answer "B", option B shows the right icon and not the wrong one.
        if (question.getAnswer() != null && question.getAnswer().contains(opName) && isRevealed) {
            //正确答案
            icon.setBackgroundResource(R.drawable.ic_option_right);
            checkBox.setTextColor(context.getResources().getColor(R.color.blue_light_3));
        } else if (isRevealed && question.getAnswer() != null && !question.getAnswer().contains(opName) && question.getUserAnswer() != null && question.getUserAnswer().contains(opName)) {
            //用户答错
            icon.setBackgroundResource(R.drawable.ic_option_wrong);
            checkBox.setTextColor(context.getResources().getColor(R.color.red_light));
        } else if (!isRevealed && opName.equals(question.getUserAnswer())) {
            // While answering, the chosen option keeps the theme drawable (passed last) and the
            // colour that the check listener gives it.
            icon.setBackgroundResource(chosen);
            checkBox.setTextColor(context.getResources().getColor(R.color.blue_light_2));
        } else {
            // Every remaining case falls here, including revealed options that are neither in the
            // key nor chosen.
            icon.setBackgroundResource(normal);
            checkBox.setTextColor(context.getResources().getColor(R.color.text_black_level2));
        }
    }


    private OnQuestionActionListener listener;

    @Override
    public void onBindViewHolder(@NonNull final QuestionHolder holder, final int position) {
        // Read once for the Html.fromHtml choices below; the two-argument form needs API 24 (N).
        int version = Build.VERSION.SDK_INT;

        final Question question = questions.get(position);
        // A null entry leaves the holder as it was last bound.
        if (question == null) {
            return;
        }

        // The type here matches the view type from getItemViewType, so the holder was made from
        // the matching layout.
        if (question.getType() == 1) {
            // The passage appears only in mode 2 and only when it is not empty. Otherwise the
            // group is hidden, so a recycled header does not keep old text.
            if (mode == 2 && !TextUtils.isEmpty(question.getPassage())) {
                holder.passageText.setText(version >= Build.VERSION_CODES.N ?
                        Html.fromHtml(question.getPassage(), Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(question.getPassage()));
                holder.passageGroup.setVisibility(View.VISIBLE);
            } else {
                holder.passageGroup.setVisibility(View.GONE);
            }
        } else if (question.getType() == 2) {

            // Mode 0 shows a submit label and mode 1 a view-analysis label; mode 2 hides the
            // button.
            if (mode == 0) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("提交答案");
            } else if (mode == 1) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("查看解析");
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }

            // The mode field is read at the moment of the click, not at bind time, so the listener
            // always gets the adapter's current mode.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(mode, questions);
                }
            });
        } else {

            // The label is built from the question number through a string resource.
            holder.indexText.setText(context.getString(R.string.question_index, question.getNumber()));
            holder.stemText.setText(question.getStem());

            // All four option groups are made visible for every question row.
            holder.optionAGroup.setVisibility(View.VISIBLE);
            holder.optionBGroup.setVisibility(View.VISIBLE);
            holder.optionCGroup.setVisibility(View.VISIBLE);
            holder.optionDGroup.setVisibility(View.VISIBLE);

            holder.optionACheck.setText(question.getOptionA());
            holder.optionBCheck.setText(question.getOptionB());
            holder.optionCCheck.setText(question.getOptionC());
            holder.optionDCheck.setText(question.getOptionD());

            // The translation view is filled with the answer key string.
            holder.translationText.setText(question.getAnswer());
            // An empty or null analysis becomes an empty string rather than being parsed as HTML.
            holder.analysisText.setText(TextUtils.isEmpty(question.getAnalysis()) ? "" :
                    (version >= Build.VERSION_CODES.N ?
                            Html.fromHtml(question.getAnalysis(), Html.FROM_HTML_MODE_LEGACY) :
                            Html.fromHtml(question.getAnalysis())));

            // isRevealed is true in modes 1 and 2, where the checkboxes are disabled and the key is
            // marked. It is false in mode 0, while the user can still choose.
            boolean isRevealed = true;
            if (mode == 1 || mode == 2) {
                if (mode == 2) {
                    holder.answerGroup.setVisibility(View.VISIBLE);
                } else {
                    holder.answerGroup.setVisibility(View.GONE);
                }

                // The stem is shown only in modes 1 and 2; in mode 0 it is hidden.
                holder.stemText.setVisibility(View.VISIBLE);

                holder.optionACheck.setEnabled(false);
                holder.optionBCheck.setEnabled(false);
                holder.optionCCheck.setEnabled(false);
                holder.optionDCheck.setEnabled(false);
            } else {
                holder.answerGroup.setVisibility(View.GONE);
                holder.stemText.setVisibility(View.GONE);

                holder.optionACheck.setEnabled(true);
                holder.optionBCheck.setEnabled(true);
                holder.optionCCheck.setEnabled(true);
                holder.optionDCheck.setEnabled(true);

                isRevealed = false;
            }

            // The row may be a recycled holder: the previous question's listeners are dropped
            // before the boxes show this question's own stored answer.
            holder.optionACheck.setOnCheckedChangeListener(null);
            holder.optionBCheck.setOnCheckedChangeListener(null);
            holder.optionCCheck.setOnCheckedChangeListener(null);
            holder.optionDCheck.setOnCheckedChangeListener(null);
            // A box is checked only when the stored answer equals its letter exactly, so a null,
            // empty or multi-letter answer leaves all four unchecked. The listeners were cleared,
            // so these calls write nothing back.
            holder.optionACheck.setChecked("A".equals(question.getUserAnswer()));
            holder.optionBCheck.setChecked("B".equals(question.getUserAnswer()));
            holder.optionCCheck.setChecked("C".equals(question.getUserAnswer()));
            holder.optionDCheck.setChecked("D".equals(question.getUserAnswer()));
            // Runs after setChecked and before the listeners are attached, so the styling reflects
            // the stored answer without setting off the per-tap restyling below.
            bindOptions(holder, question, isRevealed);
            // Keeps one choice at most. Checking B while A is checked restyles all four options,
            // then unchecks A, C and D; only A changes, so the listener runs again for A with
            // isChecked false and stores "". The outer call then stores "B", and "B" wins.
            // Unchecking the only chosen box stores "", which the submit step treats as
            // unanswered.
            CompoundButton.OnCheckedChangeListener optionListener = new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String value = "";
                    switch (buttonView.getId()) {
                        case R.id.optionACheck:
                            if (isChecked) {
                                // Gives the chosen option the same look that styleOption gives it
                                // in mode 0, at once and without a rebind.
                                holder.optionAIcon.setBackgroundResource(R.drawable.ic_option_a_theme);
                                holder.optionACheck.setTextColor(ContextCompat.getColor(context, R.color.blue_light_2));

                                holder.optionBIcon.setBackgroundResource(R.drawable.ic_option_b);
                                holder.optionBCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionCIcon.setBackgroundResource(R.drawable.ic_option_c);
                                holder.optionCCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionDIcon.setBackgroundResource(R.drawable.ic_option_d);
                                holder.optionDCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                // Each box unchecked here that was checked calls this listener
                                // again with isChecked false.
                                holder.optionBCheck.setChecked(false);
                                holder.optionCCheck.setChecked(false);
                                holder.optionDCheck.setChecked(false);

                                value = "A";
                            }
                            break;
                        case R.id.optionBCheck:
                            if (isChecked) {
                                holder.optionBIcon.setBackgroundResource(R.drawable.ic_option_b_theme);
                                holder.optionBCheck.setTextColor(ContextCompat.getColor(context, R.color.blue_light_2));

                                holder.optionAIcon.setBackgroundResource(R.drawable.ic_option_a);
                                holder.optionACheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionCIcon.setBackgroundResource(R.drawable.ic_option_c);
                                holder.optionCCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionDIcon.setBackgroundResource(R.drawable.ic_option_d);
                                holder.optionDCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionACheck.setChecked(false);
                                holder.optionCCheck.setChecked(false);
                                holder.optionDCheck.setChecked(false);

                                value = "B";
                            }
                            break;
                        case R.id.optionCCheck:
                            if (isChecked) {
                                holder.optionCIcon.setBackgroundResource(R.drawable.ic_option_c_theme);
                                holder.optionCCheck.setTextColor(ContextCompat.getColor(context, R.color.blue_light_2));

                                holder.optionBIcon.setBackgroundResource(R.drawable.ic_option_b);
                                holder.optionBCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionAIcon.setBackgroundResource(R.drawable.ic_option_a);
                                holder.optionACheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionDIcon.setBackgroundResource(R.drawable.ic_option_d);
                                holder.optionDCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionBCheck.setChecked(false);
                                holder.optionACheck.setChecked(false);
                                holder.optionDCheck.setChecked(false);

                                value = "C";
                            }
                            break;
                        case R.id.optionDCheck:
                            if (isChecked) {
                                holder.optionDIcon.setBackgroundResource(R.drawable.ic_option_d_theme);
                                holder.optionDCheck.setTextColor(ContextCompat.getColor(context, R.color.blue_light_2));

                                holder.optionBIcon.setBackgroundResource(R.drawable.ic_option_b);
                                holder.optionBCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionCIcon.setBackgroundResource(R.drawable.ic_option_c);
                                holder.optionCCheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionAIcon.setBackgroundResource(R.drawable.ic_option_a);
                                holder.optionACheck.setTextColor(ContextCompat.getColor(context, R.color.text_black_level2));

                                holder.optionBCheck.setChecked(false);
                                holder.optionCCheck.setChecked(false);
                                holder.optionACheck.setChecked(false);

                                value = "D";
                            }
                            break;
                    }
                    // Written on every change, checked or not; the last write, from the outer
                    // call, decides the stored answer.
                    question.setUserAnswer(value);
                }
            };

            // Attached last, after the stored state is applied. One listener serves all four boxes
            // and tells them apart by view id.
            holder.optionACheck.setOnCheckedChangeListener(optionListener);
            holder.optionBCheck.setOnCheckedChangeListener(optionListener);
            holder.optionCCheck.setOnCheckedChangeListener(optionListener);
            holder.optionDCheck.setOnCheckedChangeListener(optionListener);
        }
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // viewType is the Question type: 1 gets the header layout, 2 the footer layout and any
        // other value the question layout.
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_question_head, parent, false);
        } else if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.item_question_footer, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        }

        return new QuestionHolder(v);
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The question type doubles as the view type, so RecyclerView reuses a holder only for
        // rows with the same layout.
        return questions.get(position).getType();
    }

    /**
     * mode is the adapter's mode when the footer was tapped, 0 or 1 while the button is visible.
     * list is the adapter's own question list with the chosen answers filled in.
     */
    public interface OnQuestionActionListener {
        void onAction(int mode, List<Question> list);
    }

    public void setListener(OnQuestionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row, so the header, footer and all questions change together. The stored
     * answers are kept, so in modes 1 and 2 each chosen option is marked against the key.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
