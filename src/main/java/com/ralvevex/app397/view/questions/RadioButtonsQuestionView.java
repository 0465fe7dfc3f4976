/*
 * Shows a question with a single-choice list of radio buttons built at runtime from
 * RadioButtonModel items. Each button uses its model's radio button id as its view id, so
 * getAnswer can return the checked id as text. When nothing is checked, the group reports -1 and
 * getAnswer returns "-1".
 */
package com.ralvevex.app397.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.feedback.RadioButtonModel;

import java.util.List;

public class RadioButtonsQuestionView extends LinearLayout {

    private TextView mQuestionTv;

    private RadioGroup mAnswersRadioGroup;

    public RadioButtonsQuestionView(Context context) {
        super(context);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        View view = inflate(getContext(), R.layout.content_radio_buttons_question, this);
        ButterKnife.bind(this, view);

        mQuestionTv = view.findViewById(R.id.radio_button_question_tv);
        mAnswersRadioGroup = view.findViewById(R.id.radio_button_answers_rg);
    }

    public String getAnswer() {
        return String.valueOf(mAnswersRadioGroup.getCheckedRadioButtonId());
    }

    public void setAnswers(List<RadioButtonModel> answers) {
        // The listener is removed before clearCheck so that clearing the old selection fires no
        // change callback. Call setOnCheckedChangeListener again after setAnswers to get
        // callbacks.
        mAnswersRadioGroup.setOnCheckedChangeListener(null);
        mAnswersRadioGroup.clearCheck();
        // Buttons from a previous call are removed, so repeated calls replace the answers instead
        // of appending to them.
        mAnswersRadioGroup.removeAllViews();

        for (RadioButtonModel item : answers) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(item.getValue());
            // RadioGroup tracks the checked button by view id, so the ids in the answer list
            // should differ from one another.
            radioButton.setId(item.getRadioButtonId());
            mAnswersRadioGroup.addView(radioButton);
        }
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        mAnswersRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }
}
