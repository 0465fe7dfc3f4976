/*
 * Runs the services step of booking. It swaps three child screens (categories, the items of one
 * category, and suggestions) inside R.id.services_fragment by hiding and showing them, and it
 * keeps the list of picked services shown by PickedServiceAdapter. The MenuController is taken in
 * onAttach, the parent's listeners and the child fragments in onCreate, and the presenter and
 * adapter in onViewCreated, so showServiceCategories and the callbacks need the view created
 * first. The presenter loads the categories for a staff id and answers through
 * onRequestServicesSuccess or onRequestServicesError. Each accepted add and each deselect notifies
 * the parent and enables the schedule tab only while something is picked.
 */
package com.ralvevex.app397.fragment.booking.service.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app397.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app397.fragment.booking.schedule.OnServicesUpdatedListener;
import com.ralvevex.app397.fragment.booking.service.ServiceCategoriesFragment;
import com.ralvevex.app397.fragment.booking.service.ServiceItemsFragment;
import com.ralvevex.app397.fragment.booking.service.ServiceSuggestionFragment;
import com.ralvevex.app397.model.booking.BookingCategoryModel;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingServicesModel;
import com.ralvevex.app397.recycler.adapter.booking.PickedServiceAdapter;
import com.ralvevex.app397.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.FragmentUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment implements ServiceContract.View {

    public static final String TAG = ServiceFragment.class.getSimpleName();

    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Main-thread handler; showServiceCategories posts through it, so its reset runs on the UI
     * thread whichever thread calls it.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;

    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;

    @BindView(R.id.service)
    ImageView mServiceTabPicture;

    @BindView(R.id.service_container)
    View mPickedServicesContainer;

    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;

    @BindView(R.id.schedule_text)
    TextView mScheduleText;

    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;

    @BindColor(R.color.image_placeholder)
    int mDisabledColor;

    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;

    /**
     * The child screens are created or restored once in onCreate and reused by every show method,
     * and each show method hides whichever of the other two is visible.
     */
    private ServiceCategoriesFragment mCategoriesFragment;
    private ServiceItemsFragment mItemsFragment;
    private ServiceSuggestionFragment mSuggestionFragment;
    private ServiceContract.Presenter mPresenter;
    private MenuController mMenuController;
    private OnServicesUpdatedListener mOnServicesUpdatedListener;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    /**
     * Last categories received from the presenter; the list starts empty, so a categories screen
     * shown before the response gets an empty list.
     */
    private List<BookingCategoryModel> mServiceCategories = new ArrayList<>();
    /**
     * Picked services and accepted suggestions in the order they were added. The list is handed to
     * the adapter and read by pickedServices, the lookups and canAddOneMoreService, where index 0
     * decides what may be added.
     */
    private List<BookingServiceModel> mPickedServices = new ArrayList<>();
    private PickedServiceAdapter mPickedServicesAdapter;
    /**
     * Mirrors the last enableNextTab call and is returned by onNextTabEnabled.
     */
    private boolean mOnNextTabEnabled = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        mOnServicesUpdatedListener = CastHelper.castFragment(parent, OnServicesUpdatedListener.class);
        mOnStaffTabClickedListener = CastHelper.castFragment(parent, OnStaffTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);
        // The children are restored by tag or created once per instance, so re-creation adds no
        // second copy beside a restored one.
        FragmentManager fm = getChildFragmentManager();
        mCategoriesFragment = (ServiceCategoriesFragment) fm.findFragmentByTag(ServiceCategoriesFragment.TAG);
        if (mCategoriesFragment == null) {
            mCategoriesFragment = ServiceCategoriesFragment.newInstance();
        }
        mItemsFragment = (ServiceItemsFragment) fm.findFragmentByTag(ServiceItemsFragment.TAG);
        if (mItemsFragment == null) {
            mItemsFragment = ServiceItemsFragment.newInstance();
        }
        mSuggestionFragment = (ServiceSuggestionFragment) fm.findFragmentByTag(ServiceSuggestionFragment.TAG);
        if (mSuggestionFragment == null) {
            mSuggestionFragment = ServiceSuggestionFragment.newInstance();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created with the view, so it is null before the first onViewCreated.
        mPresenter = new ServicePresenter(this, mMenuController);
        mServiceTabPicture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_service_pressed));
        mServiceTagsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServiceTagsRecycler.setLayoutManager(layoutManager);
        mPickedServicesAdapter = new PickedServiceAdapter(mPickedServices, mMenuController, this);
        mServiceTagsRecycler.setAdapter(mPickedServicesAdapter);
        // The schedule tab starts disabled until onServicesUpdated finds something picked.
        enableNextTab(false);
        // The circular background must exist before the tint below, which colours
        // mServiceTabPicture.getBackground().
        mServiceTabPicture.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_shape));
        ColorFilterHelper.colorifyDrawable(mChooseStaffTabPicture.getDrawable(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mServiceTabPicture.getBackground(), mMenuController.getBrandColor());
        showCategoriesFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Resets the step for a newly chosen staff id: it clears the picked services, returns to
     * categories, disables the schedule tab and asks the presenter for that staff member's
     * services. The adapter, the transaction and the presenter are touched only inside the posted
     * runnable, so the work runs on the main thread.
     */
    public void showServiceCategories(final int staffId) {
        Logger.v(TAG, "showServiceCategories");
        UI_HANDLER.post(new Runnable() {

            @Override
            public void run() {
                mPickedServicesAdapter.clear();
                showCategoriesFragment();
                enableNextTab(false);
                mPresenter.requestServices(staffId);
            }
        });
    }

    /**
     * When enabled, the button takes clicks, the icon is tinted with the brand colour and the text
     * uses mEnabledTextColor. When disabled, the button ignores clicks, the schedule icon turns
     * default grey and the text takes mDisabledColor.
     */
    private void setTabEnabled(boolean enabled, LinearLayout tabButton,
                               ImageView tabPicture, TextView tabText) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        tabButton.setEnabled(enabled);
        if (enabled) {
            ColorFilterHelper.colorifyDrawable(tabPicture.getDrawable(), mMenuController.getBrandColor());
            tabText.setTextColor(mEnabledTextColor);
        } else {
            ColorFilterHelper.colorifyDrawable(mScheduleTabPicture.getDrawable(),
                    ContextCompat.getColor(getContext(), R.color.default_grey));
            tabText.setTextColor(mDisabledColor);
        }
    }

    /**
     * On first use the categories screen is added under its tag, so onCreate can find it again
     * after re-creation; the other two screens slide out if visible. The stored categories are
     * pushed right after commit, which itself takes effect later.
     */
    private void showCategoriesFragment() {
        Logger.v(TAG, "showCategoriesFragment");
        mPickedServicesContainer.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mItemsFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mItemsFragment);
        }
        if (mCategoriesFragment.isAdded()) {
            ft.show(mCategoriesFragment);
        } else {
            ft.add(R.id.services_fragment, mCategoriesFragment, ServiceCategoriesFragment.TAG);
        }
        if (mSuggestionFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSuggestionFragment);
        }
        ft.commit();
        mCategoriesFragment.setCategories(mServiceCategories);
    }

    private void showItemsFragment(BookingCategoryModel category) {
        Logger.v(TAG, "showItemsFragment");
        mPickedServicesContainer.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isAdded()) {
            ft.show(mItemsFragment);
        } else {
            ft.add(R.id.services_fragment, mItemsFragment, ServiceItemsFragment.TAG);
        }
        if (mSuggestionFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mSuggestionFragment);
        }
        ft.commit();
        // Runs the commit now, so the items screen is attached before setCategory reaches it.
        getChildFragmentManager().executePendingTransactions();
        mItemsFragment.setCategory(category);
    }

    private void showSuggestionFragment(List<BookingServiceModel> suggestions, BookingCategoryModel category) {
        Logger.v(TAG, "showSuggestionFragment");
        // Suggestions take the whole area, so the picked list is hidden here; the other two show
        // methods make it visible again.
        mPickedServicesContainer.setVisibility(View.GONE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mItemsFragment);
        }
        if (mSuggestionFragment.isAdded()) {
            ft.show(mSuggestionFragment);
        } else {
            ft.add(R.id.services_fragment, mSuggestionFragment, ServiceSuggestionFragment.TAG);
        }
        ft.commit();
        // setData posts its own update to the main thread, so this call returns before the
        // suggestion is shown.
        mSuggestionFragment.setData(suggestions, category);
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public void onSwitchedToServiceCategoryItems(BookingCategoryModel category) {
        showItemsFragment(category);
    }

    @Override
    public void onSwitchedToServiceCategory() {
        showCategoriesFragment();
    }

    /**
     * Takes a service from the items list or, with a null button, from the suggestions screen. If
     * canAddOneMoreService allows it, the service is checked, its button is disabled, it is
     * appended to the picked list and the parent is notified; a service with suggestions then
     * opens the suggestions screen. A refused service only causes the toast.
     */
    @Override
    public void onServiceAdded(BookingServiceModel service, BookingCategoryModel category,
                               ServiceItemAdapter.AddServiceButton addServiceButton) {
        if (canAddOneMoreService(service)) {
            service.setChecked(true);
            if (addServiceButton != null) {
                addServiceButton.setEnabled(false);
            }
            mPickedServicesAdapter.add(service);
            onServicesUpdated();
            if (service.hasSuggestions()) {
                showSuggestionFragment(service.suggestions(), category);
            }
        }
    }

    /**
     * Only the first picked service decides. Example: if the first is TYPE_SIMPLE, adding a
     * TYPE_GROUP service shows a toast and returns false, while another simple one returns true.
     * If the first is TYPE_GROUP, every addition is refused. An empty list, or any other first
     * type, allows the addition.
     */
    private boolean canAddOneMoreService(BookingServiceModel serviceToAdd) {
        BookingServiceModel firstService = null;
        if (!mPickedServices.isEmpty()) {
            firstService = mPickedServices.get(0);
        }
        if (firstService != null) {
            // Type 0 is a single-visit service, type 1 a group service
            switch (firstService.type()) {
                case BookingServiceModel.TYPE_SIMPLE:
                    if (serviceToAdd.type() == BookingServiceModel.TYPE_GROUP) {
                        ShowToastHelper.show(getContext(), R.string.DESELECT_SERVICES_TO_ADD_GROUP_SERVICE, ToastType.INFO);
                        return false;
                    }
                    break;
                case BookingServiceModel.TYPE_GROUP:
                    ShowToastHelper.show(getContext(), R.string.ONLY_ONE_GROUP_SERVICE_AVAILABLE, ToastType.INFO);
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Looks the service up by id in the picked list. When it is found, it is unchecked, the items
     * screen refreshes if it is added, each of its suggestions still picked and flagged as a
     * suggestion is removed, and then the service itself is removed. Either way the parent is
     * notified and the schedule tab is re-evaluated.
     */
    @Override
    public void onServiceDeselected(BookingServiceModel model) {
        Logger.v(TAG, "onServiceDeselected");
        BookingServiceModel foundService = findPickedService(model.id());
        Logger.v(TAG, "onServiceDeselected, found service " + foundService);
        if (foundService != null) {
            foundService.setChecked(false);
            if (mItemsFragment.isAdded()) {
                Logger.v(TAG, "onServiceDeselected, update services");
                mItemsFragment.updateItems();
            }
            if (foundService.hasSuggestions()) {
                for (BookingServiceModel suggestion : foundService.suggestions()) {
                    attemptRemoveSuggestion(suggestion.id());
                }
            }
            Logger.v(TAG, "remove service " + foundService);
            mPickedServicesAdapter.remove(foundService);
        } else {
            attemptRemoveSuggestion(model.id());
        }
        onServicesUpdated();
    }

    /**
     * Removes the first picked entry with this id that is flagged as a suggestion; if there is no
     * match, the list is left unchanged.
     */
    private void attemptRemoveSuggestion(int suggestionId) {
        BookingServiceModel foundSuggestion = findPickedSuggestion(suggestionId);
        if (foundSuggestion != null) {
            Logger.v(TAG, "remove suggestion " + foundSuggestion);
            mPickedServicesAdapter.remove(foundSuggestion);
        }
    }

    /**
     * The parent hears first; then the schedule tab is enabled exactly when pickedServices() is
     * non-empty.
     */
    private void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        mOnServicesUpdatedListener.onServicesUpdated();
        enableNextTab(!pickedServices().isEmpty());
    }

    private void enableNextTab(boolean enable) {
        Logger.v(TAG, "enableNextTab, " + enable);
        mOnNextTabEnabled = enable;
        setTabEnabled(enable, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        Logger.v(TAG, "pickedServices " + mPickedServices);
        return mPickedServices;
    }

    /**
     * Linear scan that returns the first entry with the id, whether or not it is a suggestion, or
     * null.
     */
    private BookingServiceModel findPickedService(int serviceId) {
        for (BookingServiceModel model : mPickedServices) {
            if (model.id() == serviceId) {
                return model;
            }
        }
        return null;
    }

    private BookingServiceModel findPickedSuggestion(int suggestionId) {
        for (BookingServiceModel model : mPickedServices) {
            if (model.isSuggestion() && model.id() == suggestionId) {
                return model;
            }
        }
        return null;
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    /**
     * A null response is ignored and the current categories stay; otherwise the stored list is
     * replaced and pushed to the categories screen.
     */
    @Override
    public void onRequestServicesSuccess(final BookingServicesModel response) {
        if (response != null) {
            mServiceCategories.clear();
            mServiceCategories.addAll(response.categories());
            mCategoriesFragment.setCategories(mServiceCategories);
        }
    }

    /**
     * Shows the error as a toast and calls setError on the categories screen.
     */
    @Override
    public void onRequestServicesError(Integer errorId, String errorString) {
        ErrorHelper.showToast(getContext(), errorId, errorString);
        mCategoriesFragment.setError();
    }
}
