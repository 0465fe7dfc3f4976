/*
 * Shows a dialog that walks the user through feedback questions one at a time and then submits all
 * the answers together. The FeedbackModel from the arguments supplies simple, radio and emoji
 * questions, which are flattened in that order into mQuestionsList, and one StepView per question
 * is added to a step strip, tagged with its index. A ViewFlipper shows the child for the current
 * question's type; the keyboard's Done action, a radio check or an emoji tap saves a
 * QuestionAnswerBody and advances mCurrentStepPosition. After the last answer the flipper shows
 * the progress child and QuestionsPresenter sends the answers; success dismisses the dialog, while
 * an error drops the last answer and shows that question again. Every dismissal posts a
 * DismissDialogEvent on the default EventBus.
 */
package com.ralvevex.app397.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app397.model.feedback.AnswerModel;
import com.ralvevex.app397.model.feedback.BaseQuestion;
import com.ralvevex.app397.model.feedback.EmojiQuestion;
import com.ralvevex.app397.model.feedback.EmojiVariantsModel;
import com.ralvevex.app397.model.feedback.FeedbackModel;
import com.ralvevex.app397.model.feedback.QuestionAnswerBody;
import com.ralvevex.app397.model.feedback.RadioButtonModel;
import com.ralvevex.app397.model.feedback.RadioQuestion;
import com.ralvevex.app397.model.feedback.SimpleQuestion;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.view.AnimatedDialogFragment;
import com.ralvevex.app397.view.questions.EmojiQuestionView;
import com.ralvevex.app397.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app397.view.questions.SimpleQuestionView;
import com.ralvevex.app397.view.questions.StepView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionsDialogFragment extends AnimatedDialogFragment implements QuestionsContract.View {

    public static final String TAG = QuestionsDialogFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the serialized FeedbackModel and from which
     * initQuestions reads it back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";
    /**
     * These are the indices passed to setDisplayedChild, so they must follow the order of the
     * flipper's children in the inflated layout; showErrorToast uses PROGRESS_BAR_CHILD to tell
     * that a submission is in flight.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;


    @BindView(R.id.questions_steps_layout)
    LinearLayout mQuestionsLayout;
    @BindView(R.id.questions_type_flipper)
    ViewFlipper mQuestionsTypeFlipper;
    @BindView(R.id.simple_question_view)
    SimpleQuestionView mSimpleQuestionView;
    @BindView(R.id.radio_button_question_view)
    RadioButtonsQuestionView mRadioButtonsQuestionView;
    @BindView(R.id.emoji_question_view)
    EmojiQuestionView mEmojiQuestionView;

    /**
     * Index into mQuestionsList of the question on screen, and also the tag of that question's
     * StepView.
     */
    private int mCurrentStepPosition;
    private FeedbackModel mFeedbackModel;
    private QuestionsContract.Presenter mPresenter;
    /**
     * Saved answers in the order given, one per answered question; the last entry is removed when
     * a submission fails.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;
    /**
     * Holds all simple questions, then all radio, then all emoji ones; positions here are step
     * indexes, not the question ids sent with answers.
     */
    private List<BaseQuestion> mQuestionsList;
    private int mBrandColor;
    private MenuController mMenuController;

    private android.view.View mRoot;
    private AlertDialog mAlertDialog;
    private DialogInterface.OnDismissListener mOnDismissListener;


    public static QuestionsDialogFragment newInstance(FeedbackModel feedbackQuestions) {
        Bundle args = new Bundle();
        args.putSerializable(QUESTIONS_PREF, feedbackQuestions);
        QuestionsDialogFragment fragment = new QuestionsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateDialog, so the controller and the brand color are ready
        // when the presenter and step views are built there.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mBrandColor = mMenuController.getBrandColor();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null parent because the AlertDialog hosts it; binding must
        // come first because the presenter setup, the flipper animation and initQuestions all use
        // bound fields.
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_questions, null);
        ButterKnife.bind(this, mRoot);
        mPresenter = new QuestionsPresenter(this, mMenuController);
        initFlipperAnimation();
        // Both lists must exist before initQuestions, which fills mQuestionsList and shows the
        // first question.
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        initQuestions();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        mAlertDialog = builder.create();
        // The no-title feature is requested before the dialog is shown, because a window rejects
        // feature requests once its content is set.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs however the dialog closes and carries the model's type-of-show value to
        // subscribers.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    private void initFlipperAnimation() {
        mQuestionsTypeFlipper.setInAnimation(getContext(), R.anim.slide_in_left_flipper);
        mQuestionsTypeFlipper.setOutAnimation(getContext(), R.anim.slide_out_right_flipper);
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action saves and advances; returning false leaves the event
            // unconsumed, so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveAnswer(mSimpleQuestionView.getAnswer());
                showNextQuestionIfExist();
            }
            return false;
        }
    };

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Any check change counts as the answer and moves on at once, with no separate confirm
            // step.
            saveAnswer(mRadioButtonsQuestionView.getAnswer());
            showNextQuestionIfExist();
        }
    };
    private EmojiQuestionView.OnEmojiItemClickListener mOnEmojiItemClickListener = new EmojiQuestionView.OnEmojiItemClickListener() {
        @Override
        public void onItemClick(EmojiVariantsModel emojiAnswerModel) {
            // The emoji variant is stored in string form, since every answer travels as a String.
            saveAnswer(String.valueOf(emojiAnswerModel.getVariant()));
            showNextQuestionIfExist();
        }
    };

    private void showNextQuestionIfExist() {
        int count = questionsCount();
        // Example: with 3 questions, answering index 1 moves to index 2; answering index 2 fails
        // the test (3 < 3 is false) and submits all saved answers instead.
        if (mCurrentStepPosition + 1 < count) {
            mCurrentStepPosition += 1;
            setStepViewVisible();
            showQuestion();
        } else {
            // Switching to the progress child before sending is what lets showErrorToast tell a
            // failed submission apart from other errors.
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            AnswerModel answerModel = new AnswerModel();
            answerModel.setQuestionAnswerBodies(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
        }
    }

    private void showQuestion() {
        // The instanceof chain picks the flipper child and fills the matching view; a question of
        // any other type leaves the flipper and views unchanged, though its step is still
        // selected.
        BaseQuestion questionModel = mQuestionsList.get(mCurrentStepPosition);
        if (questionModel instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) questionModel);
        } else if (questionModel instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) questionModel);
        } else if (questionModel instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) questionModel);
        }
        setStepViewVisible();
    }

    private void setStepViewVisible() {
        // Tags were stored as Integer objects and the int here is boxed, so findViewWithTag
        // matches by Integer equality; steps are never deselected, so earlier steps stay marked as
        // the user moves on.
        StepView stepView = (StepView) mRoot.findViewWithTag(mCurrentStepPosition);
        stepView.setStepSelected(true);
    }

    private void initSimpleQuestion(SimpleQuestion questionModel) {
        // The listener is attached again each time a simple question is shown, because the one
        // SimpleQuestionView is reused for every simple question.
        mSimpleQuestionView.setOnActionClickListener(mOnEditorActionListener);
        mSimpleQuestionView.setQuestion(questionModel.getText());
    }

    private void initRadioQuestion(RadioQuestion questionModel) {
        List<RadioButtonModel> answers = questionModel.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(questionModel.getText());
        mRadioButtonsQuestionView.setAnswers(answers);
        mRadioButtonsQuestionView.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    private void initEmojiQuestion(EmojiQuestion questionModel) {
        mEmojiQuestionView.setQuestion(questionModel.getText());
        mEmojiQuestionView.setAnswers(questionModel.getVariants(), mMenuController.getImageDownloader(),
                                      mOnEmojiItemClickListener);
    }

    private void saveAnswer(String answer) {
        // The answer is saved against the question at the current position, so this must run
        // before showNextQuestionIfExist advances it.
        BaseQuestion questionModel = mQuestionsList.get(mCurrentStepPosition);
        // Stays 0 when the question is none of the three known types.
        int questionId = 0;
        if (questionModel instanceof SimpleQuestion) {
            questionId = ((SimpleQuestion) questionModel).getSimpleQuestionId();
        } else if (questionModel instanceof RadioQuestion) {
            questionId = ((RadioQuestion) questionModel).getRadioQuestionId();
        } else if (questionModel instanceof EmojiQuestion) {
            questionId = ((EmojiQuestion) questionModel).getEmojiQuestionId();
        }
        // Each answer also carries the account id restored from the account manager at the moment
        // of answering.
        QuestionAnswerBody questionAnswerModel = new QuestionAnswerBody(answer, questionId, 
                                                         mMenuController.getAccountManager().restoreAccount().id());
        mQuestionAnswerModels.add(questionAnswerModel);
    }

    @Override
    public void showErrorToast(@StringRes Integer errorStringResId, String error) {
        ErrorHelper.showToast(getContext(), errorStringResId, error);
        // Only a failed submission is rolled back: the answer added for the last question is
        // removed, and that question, still at mCurrentStepPosition, is shown again so the user
        // can answer and resubmit.
        if (mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD && !mQuestionAnswerModels.isEmpty()) {
            mQuestionAnswerModels.remove(mQuestionAnswerModels.size() - 1);
            showQuestion();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    public void initQuestions() {
        mFeedbackModel = (FeedbackModel) getArguments().getSerializable(QUESTIONS_PREF);
        // A null model adds no steps and shows no question.
        if (mFeedbackModel != null) {
            int numberOfQuestions = questionsCount();
            // Steps are created before the question list is filled, so the StepView tagged 0
            // already exists when fillQuestionsList shows the first question and selects it.
            for (int i = 0; i < numberOfQuestions; i++) {
                addQuestionsSteps(i, numberOfQuestions);
            }
            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        // This order, simple then radio then emoji, sets the order in which questions are asked
        // and what each step tag index refers to.
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
    }

    private void addQuestionsSteps(int stepNumber, int lastStepNumber) {
        // Because this resets to 0 for every step built, the first question shown is index 0.
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(stepNumber);
        stepView.setStepSelected(false);
        // Example: for 3 questions, steps 0 and 1 show a divider and the last step, 2, does not.
        stepView.setDividerVisibility(stepNumber != lastStepNumber - 1);
        mQuestionsLayout.addView(stepView);
    }

    private int questionsCount() {
        // The sum of the three list sizes, which equals the size of mQuestionsList once
        // fillQuestionsList has run.
        return mFeedbackModel.getSimpleQuestions().size()
                + mFeedbackModel.getRadioQuestions().size()
                + mFeedbackModel.getEmojiQuestions().size();
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelper.show(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismissing triggers onDismiss, which posts the DismissDialogEvent; the answer list is
        // still intact here and is only logged.
        mAlertDialog.dismiss();
        for (QuestionAnswerBody answerModel : mQuestionAnswerModels) {
            Logger.v(TAG, answerModel.toString());
        }
    }
}
