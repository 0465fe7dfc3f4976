/*
 * Shows suggested services one at a time and lets the user accept or skip each one. setData
 * replaces the list, resets mSuggestionIndex to 0 and renders the first entry. Yes hands the
 * current entry to the parent's OnServiceAddedListener and No skips it; both then advance the
 * index and render again. Once the index reaches the list size, the parent's
 * OnSwitchedToServiceCategoryItemsListener is asked to show the items of mCategory. The
 * MenuController comes from the activity in onAttach and both listeners from the parent fragment
 * in onCreate.
 */
package com.ralvevex.app397.fragment.booking.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app397.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app397.model.booking.BookingCategoryModel;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class ServiceSuggestionFragment extends Fragment {

    public static final String TAG = ServiceSuggestionFragment.class.getSimpleName();

    public static ServiceSuggestionFragment newInstance() {
        ServiceSuggestionFragment fragment = new ServiceSuggestionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Main-thread handler shared by all instances; setData posts through it, so the update always
     * runs on the UI thread and runs later rather than inside the call.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.service_name)
    TextView mServiceNameView;

    @BindView(R.id.duration)
    TextView mDurationView;

    @BindView(R.id.price)
    TextView mPriceView;

    /**
     * Index of the suggestion on screen; once it reaches mSuggestions.size(), no suggestion is
     * left.
     */
    private int mSuggestionIndex;
    private BookingCategoryModel mCategory;
    private List<BookingServiceModel> mSuggestions = new ArrayList<>();
    private MenuController mMenuController;
    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;
    private OnServiceAddedListener mOnServiceAddedListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment();
        mOnSwitchedToServiceCategoryItemsListener = CastHelper.castFragment(parent, OnSwitchedToServiceCategoryItemsListener.class);
        mOnServiceAddedListener = CastHelper.castFragment(parent, OnServiceAddedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_suggestion, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    /**
     * The posted runnable copies the entries into the fragment's own list. Example: with two
     * suggestions, entry 0 is shown; Yes adds it and shows entry 1; No moves to 2 and switches to
     * the category items. An empty list switches straight away.
     */
    public void setData(final List<BookingServiceModel> suggestions, final BookingCategoryModel category) {
        UI_HANDLER.post(new Runnable() {
            
            @Override
            public void run() {
                mCategory = category;
                mSuggestions.clear();
                mSuggestions.addAll(suggestions);
                mSuggestionIndex = 0;
                showSuggestion();
            }
        });
    }

    private boolean isNextSuggestionAvailable() {
        return mSuggestionIndex < mSuggestions.size();
    }

    private void showSuggestion() {
        Logger.v(TAG, "showSuggestion mSuggestionIndex " + mSuggestionIndex);
        if (isNextSuggestionAvailable()) {
            BookingServiceModel suggestion = mSuggestions.get(mSuggestionIndex);
            mServiceNameView.setText(suggestion.name());
            // The plural form of R.plurals.MIN is chosen by the duration, which is also
            // substituted into the text.
            String duration = mDurationView.getContext().getResources()
                    .getQuantityString(R.plurals.MIN, suggestion.duration(), suggestion.duration());
            mDurationView.setText(duration);
            mPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), suggestion));
        } else {
            // No suggestion is left, so the parent takes over and shows the items of the category
            // given to setData.
            mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(mCategory);
        }
    }

    @OnClick(R.id.button_yes)
    void onYesClicked() {
        if (isNextSuggestionAvailable()) {
            BookingServiceModel pickedSuggestion = mSuggestions.get(mSuggestionIndex);
            // The pick is flagged before it is handed over; ServiceFragment only removes picked
            // entries whose isSuggestion() is true when their source service is deselected.
            pickedSuggestion.setIsSuggestionTrue();
            // The null button tells the parent there is no add button to disable. If the parent
            // reacts by calling setData again, that reset is posted, so it runs after the
            // increment below.
            mOnServiceAddedListener.onServiceAdded(pickedSuggestion, mCategory, null);
            ++mSuggestionIndex;
            showSuggestion();
        }
    }
    
    @OnClick(R.id.button_no)
    void onNoClicked() {
        // Advances even past the end; showSuggestion then hands over to the items list again.
        ++mSuggestionIndex;
        showSuggestion();
    }
}
