/*
 * Shows one appointment passed in through the arguments bundle: staff photo and name, an optional
 * comment, its services, total length, price and date, and a decline button. The host activity,
 * cast to MenuController in onAttach, supplies the image downloader and the presenter's request
 * manager, so the presenter is built only in onViewCreated. A decline tap disables the button and
 * calls the presenter, whose success or error callback enables it again.
 */
package com.ralvevex.app397.fragment.history.myappointmentinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.booking.BookingId;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.model.history.AppointmentService;
import com.ralvevex.app397.recycler.adapter.booking.AppointmentServiceAdapter;
import com.ralvevex.app397.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import java.util.List;

public class MyAppointmentInfoFragment extends BaseFragment implements MyAppointmentInfoContract.View {

    public static final String TAG = MyAppointmentInfoFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the appointment and onViewCreated reads it back.
     */
    private static final String APPOINTMENT_EXTRA = "APPOINTMENT_EXTRA";

    @BindView(R.id.staff_pic)
    ImageView mStaffImageView;
    @BindView(R.id.staff_name)
    TextView mStaffNameView;
    @BindView(R.id.services)
    RecyclerView mServicesRecycler;
    @BindView(R.id.total_time)
    TextView mTotalTimeView;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.date_and_time)
    TextView mDateView;
    @BindView(R.id.decline_button)
    TextView mDeclineButton;
    @BindView(R.id.booking_comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.booking_comment_tv)
    TextView mBookingCommnetTv;

    /**
     * Host activity seen as MenuController; set in onAttach and used for images, the services
     * adapter and the presenter.
     */
    private MenuController mMenuController;
    private AppointmentModel mAppointment;
    /**
     * Null until onViewCreated creates it, which is also what getPresenter returns before then.
     */
    private MyAppointmentInfoContract.Presenter mPresenter;

    /**
     * Stores the appointment in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static MyAppointmentInfoFragment newInstance(AppointmentModel appointment) {
        MyAppointmentInfoFragment fragment = new MyAppointmentInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(APPOINTMENT_EXTRA, appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_my_appointment_info, container, false);
        // Binds the @BindView fields to views in the inflated layout; they are usable from here
        // on.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The fragment must have been created through newInstance, otherwise there are no
        // arguments to read here.
        mAppointment = (AppointmentModel) getArguments().getSerializable(APPOINTMENT_EXTRA);
        mPresenter = new MyAppointmentInfoPresenter(this, mMenuController);

        String imageName = mAppointment.staff().imageName();
        // With no image name a local placeholder is set directly; otherwise the name goes to the
        // downloader with a separate placeholder resource.
        if (Utils.isEmpty(imageName)) {
            mStaffImageView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(imageName,
                    R.drawable.image_placeholder, mStaffImageView);
        }
        mStaffNameView.setText(mAppointment.staff().name());
        // The comment block stays as the layout sets it unless the appointment has a non-empty
        // comment.
        setBookingComment();

        mServicesRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServicesRecycler.setLayoutManager(layoutManager);

        List<AppointmentService> services = mAppointment.services();
        RecyclerView.Adapter adapter = new AppointmentServiceAdapter(services, mMenuController);
        mServicesRecycler.setAdapter(adapter);

        // Appointment times are in milliseconds; show the length in minutes
        int totalMin = (int) ((mAppointment.endTime() - mAppointment.startTime()) / 1000 / 60);
        // The plural form is chosen from the minute count, which is also the format argument; for
        // example a start and end 5,400,000 ms apart give 90 min, and the division truncates, so
        // 119,999 ms gives 1.
        mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN, totalMin, totalMin));
        mTotalPriceView.setText(mAppointment.currencySymbol() + mAppointment.price());

        String date = TimeUtils.getAppointmentDetailedDate(mAppointment.startTime(), mAppointment.endTime());
        Logger.v(TAG, "onViewCreated, set date " + date);
        mDateView.setText(date);

        // The helper gets the button, the appointment and the click listener; the same call is
        // repeated after a successful decline so the button matches the cancelled status.
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, mAppointment, mOnDeclineClickedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.BOOKING);
        // The button is left as the decline helper, a tap and the request callbacks set it, so a
        // decline still pending stays disabled.
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        // Re-enables the button that the click listener disabled, so the user can try the decline
        // again.
        mDeclineButton.setEnabled(true);
    }

    @Override
    public void onAppointmentDeclined() {
        Logger.v(TAG, "onAppointmentDeclined");
        ShowToastHelper.show(getContext(), R.string.APPOINTMENT_WAS_DECLINED, ToastType.SUCCESS);
        // Marks the model cancelled before re-running the helper so the button is set up for the
        // new status.
        mAppointment.setStatusCancelled();
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, mAppointment, mOnDeclineClickedListener);
        AppointmentDeclineHelper.showDeclineCalendarDialog(getContext(), mAppointment.startTime());
        mDeclineButton.setEnabled(true);
    }

    private void setBookingComment(){
        final String bookingComment = mAppointment.getComment();
        if (!Utils.isEmpty(bookingComment)) {
            mCommentLayout.setVisibility(View.VISIBLE);
            mBookingCommnetTv.setText(bookingComment);
        }
    }

    /**
     * Held in a final field so the same listener instance is given to the helper on both setup
     * calls.
     */
    private final View.OnClickListener mOnDeclineClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disabling first blocks repeat taps from sending a second decline while one is
            // pending.
            mDeclineButton.setEnabled(false);
            mPresenter.requestDeclineBooking(new BookingId(mAppointment.id()));
        }
    };
}
