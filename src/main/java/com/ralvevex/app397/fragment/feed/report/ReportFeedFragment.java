/*
 * Screen where the user picks one of three report reasons for a feed post and sends it. The feed
 * id arrives through the newInstance arguments, and the chosen radio index becomes the reason.
 * ReportFeedPresenter sends the request and calls back onReportFeedSuccess or onReportFeedError.
 * The report button shows progress while waiting, then its result state, and the follow-up work is
 * deferred through a PendingUIExecutor. Users without a stored token are sent to sign-in instead
 * of reporting.
 */
package com.ralvevex.app397.fragment.feed.report;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feed.ReportModel;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

import java.util.List;

public class ReportFeedFragment extends BaseFragment implements ReportFeedContract.View {

    public static final String TAG = ReportFeedFragment.class.getSimpleName();

    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    /**
     * Order matters: the list index is sent as the report reason, so option 1 maps to 0 and option
     * 3 maps to 2.
     */
    @BindViews({ R.id.report_option_1, R.id.report_option_2, R.id.report_option_3 })
    List<AppCompatRadioButton> mRadioButtons;
    @BindView(R.id.report_button)
    CircularProgressButton mReportButton;

    private ReportFeedContract.Presenter mPresenter;
    private MenuController mMenuController;
    /**
     * Shared by both result callbacks and built with the value 1100L, so success and error
     * follow-up run through the same executor.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    /**
     * The id is kept in the arguments bundle, and requestReportFeed reads it back when sending.
     */
    public static ReportFeedFragment newInstance(int feedId) {
        ReportFeedFragment fragment = new ReportFeedFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Needed before onViewCreated, which builds the presenter and styles the button from this
        // controller.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_report_feed, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created only once the view exists, so getPresenter returns null before
        // this point.
        mPresenter = new ReportFeedPresenter(this, mMenuController);
        mReportButton.setIndeterminateProgressMode(true);
        mReportButton.setStrokedStyle(mMenuController.getBrandColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.REPORT_POST);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * True as soon as any of the three buttons is checked. It guards the send path so that an
     * unchosen reason is never reported.
     */
    private boolean isSomethingChosen() {
        for (AppCompatRadioButton button : mRadioButtons) {
            if (button.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when nothing is checked. onReportClicked reaches the send path only after
     * isSomethingChosen, so -1 is not sent from there.
     */
    private int getChosenIndex() {
        for (int i = 0; i < mRadioButtons.size(); i++) {
            if (mRadioButtons.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.report_button)
    public void onReportClicked() {
        Logger.v(TAG, "onReportClicked");
        if (!isSomethingChosen()) {
            ShowToastHelper.show(getContext(), R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO);
        } else {
            // Without a token the report is not sent, and the sign-in screen opens instead.
            if (mMenuController.getAccountManager().isTokenExist()) {
                requestReportFeed();
            } else {
                mMenuController.getNavigationController().goLoginSignIn();
            }
        }
    }

    private void requestReportFeed() {
        Logger.v(TAG, "requestReportFeed");
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        int reason = getChosenIndex();
        ReportModel model = new ReportModel(feedId, reason);
        // Progress starts before the call, so the button shows waiting until a result callback
        // sets success or error.
        mReportButton.setProgressStart();
        mPresenter.reportFeed(model);
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays disabled while this screen is shown.
        return false;
    }

    @Override
    public void onReportFeedSuccess() {
        Logger.v(TAG, "onReportFeedSuccess");
        // The success state is set at once, while the toast and leaving the screen are deferred
        // through the executor.
        mReportButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.FEED_WAS_REPORTED, ToastType.SUCCESS);
                // Pops this screen off the back stack after the success toast.
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onReportFeedError(RetrofitException exception, @StringRes final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onReportFeedError");
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                // Unlike on success, the error state itself is set inside the deferred runnable,
                // together with the toast.
                mReportButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
