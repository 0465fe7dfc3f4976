/*
 * Shows a booking summary of staff, picked services, total time, total price and start date, which
 * the parent fragment fills through setData. Pressing confirm sends the booking through
 * SummaryPresenter. Results come back through the SummaryContract.View callbacks, and the UI work
 * they trigger is wrapped in mPendingRunnable and handed to mAfterMorphingExecutor. That work
 * therefore runs after a delay, or is replayed from onResume if the fragment was paused. Feedback
 * questions fetched when the view is created decide whether a popup appears before and after
 * booking; dismissing the after-booking popup posts a DismissDialogEvent that leads to
 * openCalendar and BookingCompletionHelper.
 */
package com.ralvevex.app397.fragment.booking.summary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.BookingCompletionHelper;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app397.fragment.booking.OnBookingErrorListener;
import com.ralvevex.app397.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app397.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app397.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.booking.BookingReceipt;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app397.model.feedback.FeedbackModel;
import com.ralvevex.app397.model.settings.AppSettings;
import com.ralvevex.app397.recycler.adapter.booking.PickedServiceAdapter;
import com.ralvevex.app397.recycler.holder.booking.PickedServiceViewHolder;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.util.ShowFeedbackPopupHelper;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryFragment extends BaseFragment implements SummaryContract.View {
    public static final String TAG = SummaryFragment.class.getSimpleName();
    /**
     * Bound to the main looper, so setData can be called from any thread; its work then runs later
     * on the UI thread, not inside the call.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private SummaryContract.Presenter mPresenter;
    private MenuController mMenuController;
    private AppSettings mAppSettings;
    private AccountManager mAccountManager;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnBookingErrorListener mOnBookingErrorListener;
    /**
     * Booking start in milliseconds, set by initDateAndTime; it is sent in the booking request and
     * is the base for endTime.
     */
    private long mStartTime;
    private BookingStaffModel mStaff;
    /**
     * One list instance is reused for the whole fragment: initServices clears and refills it, the
     * adapter shows it, and the booking request and receipt send it.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();
    /**
     * Holds the next deferred UI action after a booking result. Non-null means an action is
     * waiting, so onPause cancels the executor and onResume replays it. Each runnable sets this
     * back to null when it runs.
     */
    private Runnable mPendingRunnable;
    // delay that lets the confirm button finish its morphing animation
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * Active feedback model of the BEFORE type from the last questions response; if set, its popup
     * is shown right after loading.
     */
    private FeedbackModel mBeforeFeedbackQuestions;
    /**
     * Active feedback model of the AFTER type; when set, a successful booking shows this popup
     * instead of finishing at once.
     */
    private FeedbackModel mAfterFeedbackQuestions;

    @BindView(R.id.staff_pic)
    CircleImageView mStaffPic;
    @BindView(R.id.staff_name)
    TextView mStaffName;
    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;
    @BindView(R.id.total_time)
    TextView mTotalTimeView;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.date_and_time)
    TextView mDateView;
    @BindView(R.id.comment_input_et)
    EditText mCommentInputEt;
    @BindView(R.id.confirm_booking_button)
    CircularProgressButton mConfirmButton;

    /**
     * The arguments bundle stays empty; every piece of booking data arrives later through setData.
     */
    public static SummaryFragment newInstance() {
        SummaryFragment fragment = new SummaryFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is cast to MenuController; settings, the account manager and every
        // later network or navigation call come from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mAppSettings = mMenuController.appConfigStorage().appSettings();
        mAccountManager = mMenuController.getAccountManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The four listeners are taken from the parent fragment, which is cast to each interface.
        // onButtonClicked and onRequestMakeBookError call them.
        Fragment parent = getParentFragment();
        mOnStaffTabClickedListener = CastHelper.castFragment(parent, OnStaffTabClickedListener.class);
        mOnServiceTabClickedListener = CastHelper.castFragment(parent, OnServiceTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);
        mOnBookingErrorListener = CastHelper.castFragment(parent, OnBookingErrorListener.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // Inflate the layout for this fragment
        android.view.View root =  inflater.inflate(R.layout.fragment_booking_summary, container, false);

        ButterKnife.bind(SummaryFragment.this, root);
        // Registration here is paired with unregister in onDestroyView, so each created view
        // registers once for DismissDialogEvent.
        EventBus.getDefault().register(this);

        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is built for each created view and is returned by getPresenter for
        // BasePresenter handling in BaseFragment.
        mPresenter = new SummaryPresenter(this, mMenuController);
        // Questions are fetched only for an existing account when the settings enable booking
        // feedback; otherwise both feedback fields stay null and a successful booking goes
        // straight to openCalendar.
        if (mAccountManager.isAccountExist() && mAppSettings.hasBookingFeedback()) {
            mPresenter.requestFeedbackQuestions(0);
        }

        mConfirmButton.setIndeterminateProgressMode(true); // turn on indeterminate progress
        // set the stroke style for morphing
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Resets the button so a paused in-flight state is not left showing; the success or error
        // state is set again when the pending result runs.
        mConfirmButton.setProgressCancel(); // turn on progress cancel mode
        // restore the stroke style for morphing
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
        // Only the executor's scheduled run is cancelled; mPendingRunnable is kept so onResume can
        // schedule it again.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.v(TAG, "onResume");

        if (mPendingRunnable != null) {
            // Replays the deferred result through the same delayed executor, so the button can
            // morph before the result is handled.
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setData(final BookingStaffModel staff, final List<BookingServiceModel> services, final long dateTime,
                        final int couponsGroupDuration) {
        // All fields and views are updated inside one posted runnable, so the staff, services and
        // date change together on the UI thread.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mStaff = staff;
                initBookingInfo();
                initServices(services, couponsGroupDuration);
                initDateAndTime(dateTime);
            }
        });
    }

    private void initBookingInfo() {
        String staffImage = mStaff.imageName();
        // With no image name, a local placeholder is shown; otherwise the image is downloaded into
        // the view with a loading placeholder.
        if (Utils.isEmpty(staffImage)) {
            mStaffPic.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(staffImage, R.drawable.image_placeholder, mStaffPic);
        }
        mStaffName.setText(mStaff.name());
    }

    private void initServices(List<BookingServiceModel> services, int couponsGroupDuration) {
        mServices.clear();

        // services must not be empty, because get(0) throws IndexOutOfBoundsException on an empty
        // list.
        BookingServiceModel firstService = services.get(0);
        // type 1 marks a group service
        boolean isGroupService = (firstService.type() == BookingServiceModel.TYPE_GROUP);
        if (isGroupService) {
            // This changes the caller's first service object in place. For a group service of 60
            // minutes with couponsGroupDuration 90, both the totals and the booking request then
            // use 90.
            firstService.setDuration(couponsGroupDuration);
        }
        mServices.addAll(services);

        mServiceTagsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServiceTagsRecycler.setLayoutManager(layoutManager);
        // A new adapter and layout manager are made on every setData, so data set again replaces
        // the old list display.
        RecyclerView.Adapter<PickedServiceViewHolder> pickedServicesAdapter = new PickedServiceAdapter(mServices, mMenuController, null);
        mServiceTagsRecycler.setAdapter(pickedServicesAdapter);

        final int totalDuration = totalDuration();
        // The plural form is picked by the total. For example, a total of 85 selects the MIN
        // plural for 85 and formats it with 85.
        mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN, totalDuration, totalDuration));

        mTotalPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), totalPrice()));
    }

    private void initDateAndTime(long dateTime) {
        mStartTime = dateTime;
        // A GMT calendar is handed to the formatter so the start time is shown by GMT fields
        // rather than the device zone.
        Calendar deviceTimeInGMTAsLocal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        mDateView.setText(TimeUtils.getFormattedDateHourWithoutDST(deviceTimeInGMTAsLocal, dateTime));
    }

    /**
     * Sums each service's price for the current currency id. For example, 20.0 plus 15.5 gives
     * 35.5, which is shown formatted and is also put on the receipt.
     */
    private double totalPrice() {
        double result = 0.0;
        for (BookingServiceModel service : mServices) {
            result += service.price(mMenuController.getCurrency().id());
        }

        return result;
    }

    /**
     * Adds each service's duration plus its waiting time in minutes, with -1 meaning no waiting
     * time. For example, 30 plus 10 waiting and 45 with -1 gives 85. The compound += narrows the
     * long waiting time back to int.
     */
    private int totalDuration() {
        int result = 0;
        for (BookingServiceModel service : mServices) {
            result += service.duration();
            long waitingTime = service.waitingTime();
            if (waitingTime != -1) {
                result += waitingTime;
            }
        }

        return result;
    }

    /**
     * Start plus the total duration in minutes, in GMT. For example, a 10:00 start with an
     * 85-minute total gives 11:25.
     */
    private long endTime() {
        final Calendar endTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endTime.setTimeInMillis(mStartTime);
        endTime.add(Calendar.MINUTE, totalDuration());
        return endTime.getTimeInMillis();
    }

    @OnClick({R.id.staff_section, R.id.services_section, R.id.date_section})
    public void onButtonClicked(android.view.View view) {
        Logger.v(TAG, "onButtonClicked");
        switch (view.getId()) {
            case R.id.staff_section:
                mOnStaffTabClickedListener.onStaffTabClicked();
                break;
            case R.id.services_section:
                mOnServiceTabClickedListener.onServiceTabClicked();
                break;
            case R.id.date_section:
                mOnScheduleTabClickedListener.onScheduleTabClicked();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.confirm_booking_button)
    public void onConfirmClicked() {
        // With no stored account, the user is sent to sign-in. With incomplete personal info, the
        // info dialog is opened. Only a valid account starts the button progress and the booking
        // request.
        Account account = mMenuController.getAccountManager().restoreAccount();
        if (account == null) {
            mMenuController.getNavigationController().goLoginSignIn();
        } else if (!account.isValidForPurchaseOrBooking()) {
            PersonalInfoSetterDialogFragment dialog = PersonalInfoSetterDialogFragment.newInstance();
            dialog.show(getChildFragmentManager(), PersonalInfoSetterDialogFragment.TAG);
        } else {
            mConfirmButton.setProgressStart();
            // The comment is trimmed, so input of only whitespace is sent as an empty string.
            mPresenter.requestMakeBook(mStaff, mServices, mStartTime, mCommentInputEt.getText().toString().trim());
        }
    }

    @Override
    public void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> feedbackResponse) {
        for (FeedbackModel model : feedbackResponse) {
            if (model.isActive()) {
                int typeOfShow = model.getTypeOfShow();
                switch (typeOfShow) {
                    case FeedbackModel.TypeOfShow.BEFORE: // shown before booking
                        mBeforeFeedbackQuestions = model;
                        break;
                    case FeedbackModel.TypeOfShow.AFTER: // shown after booking
                        mAfterFeedbackQuestions = model;
                        break;
                }
            }
        }

        // The before-booking popup opens as soon as questions load, before the user confirms.
        if (mBeforeFeedbackQuestions != null) {
            ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mBeforeFeedbackQuestions);
        }
    }

    @Override
    public void onRequestFeedbackQuestionsError(@Nullable Integer responseCode, @Nullable String errorBody) {
        ErrorHelper.showToast(getContext(), responseCode, errorBody);
    }

    /**
     * With after-booking feedback, the popup is shown and openCalendar waits for its
     * DismissDialogEvent; without it, openCalendar runs at once.
     */
    @Override
    public void onRequestMakeBookSuccess() {
        Logger.v(TAG, "onRequestMakeBookSuccess");

        if (mAfterFeedbackQuestions != null) {
            if (isResumed()) {
                ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mAfterFeedbackQuestions);
            } else {
                // The popup can't be added once the state is saved, so onResume runs this again
                mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPendingRunnable = null;
                        onRequestMakeBookSuccess();
                    }
                };
            }
        } else {
            openCalendar();
        }
    }

    @Override
    public void onRequestMakeBookError(@Nullable final Integer responseCode, @Nullable final String errorBody) {
        Logger.v(TAG, "onRequestMakeBookError");

        // When it runs, the button shows the error state, and the parent is notified only when an
        // error body exists. The toast is shown in both cases.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.v(TAG, "onRequestMakeBookError, >>> run");
                mConfirmButton.setProgressError();
                if (errorBody != null) {
                    mOnBookingErrorListener.onBookingError(responseCode, errorBody);
                }
                ErrorHelper.showToast(getContext(), responseCode, errorBody);
                mPendingRunnable = null;
                Logger.v(TAG, "onRequestMakeBookError, <<< run");
            }
        };

        // Kept for onResume when the result arrives while the screen is paused
        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    private void openCalendar() {
        // The success state is set at once so the button can morph; the receipt and completion run
        // only after the executor's delay.
        mConfirmButton.setProgressSuccess();

        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.v(TAG, "onRequestMakeBookSuccess, >>> run");
                // The receipt is built when the runnable runs, so it reflects mStaff, mServices
                // and mStartTime at that moment.
                BookingReceipt receipt = new BookingReceipt()
                        .setStaff(mStaff)
                        .setServices(mServices)
                        .setStartTime(mStartTime)
                        .setEndTime(endTime())
                        .setPrice(totalPrice());
                BookingCompletionHelper.onBookingCompleted(mMenuController, receipt);
                mPendingRunnable = null;
                Logger.v(TAG, "onRequestMakeBookSuccess, <<< run");
            }
        };

        // Kept for onResume when the result arrives while the screen is paused
        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    /**
     * Delivered on the main thread. Only AFTER dismissals continue to openCalendar; dismissing the
     * before-booking popup does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissDialogEvent(DismissDialogEvent event) {
        // 1 is the popup shown after booking
        if (event.getShowPosition() == FeedbackModel.TypeOfShow.AFTER) {
            openCalendar();
        }
    }
}
