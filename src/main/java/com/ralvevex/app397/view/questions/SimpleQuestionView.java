/*
 * Shows a question above a free-text answer field. setQuestion also empties the field, so each new
 * question starts blank. The editor action listener lets the caller react to the keyboard's action
 * key on the answer field.
 */
package com.ralvevex.app397.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app397.R;

public class SimpleQuestionView extends LinearLayout {

    private TextView mQuestionTv;

    private EditText mAnswerEt;

    public SimpleQuestionView(Context context) {
        super(context);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        View view = inflate(getContext(), R.layout.content_simple_question, this);
        ButterKnife.bind(this, view);

        mQuestionTv = view.findViewById(R.id.simple_question_tv);
        mAnswerEt = view.findViewById(R.id.simple_answer_et);
    }

    public void setOnActionClickListener(TextView.OnEditorActionListener onActionClickListener) {
        mAnswerEt.setOnEditorActionListener(onActionClickListener);
    }

    public void setQuestion(String question) {
        mAnswerEt.setText("");
        mQuestionTv.setText(question);
    }

    public String getAnswer() {
        // Surrounding whitespace is trimmed, so "  yes " gives "yes" and input of only spaces
        // gives an empty string.
        return mAnswerEt.getText().toString().trim();
    }
}
