/*
 * Shows and edits this device's account settings: a notification switch, a language spinner and,
 * when the presenter has currencies, a currency spinner. onCreateView binds the views, and
 * onViewCreated builds the presenter and starts the first load, so the presenter exists before
 * onResume asks it for the title. A load result arrives in onGetAccountSuccess, which fills the
 * widgets and keeps the settings in mAccountSettings. A tap on save builds new settings from the
 * widgets and hands them to the presenter with the device id. Pull-to-refresh repeats the load.
 */
package com.ralvevex.app397.fragment.account.mysettings;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.account.AccountSettings;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.stylefactory.SwitchCompatStyleFactory;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

import java.util.Locale;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    /**
     * The language ids AccountSettings knows, 0 to 11; the spinner position is the id.
     */
    private static final int LANGUAGES_COUNT = 12;

    @BindView(R.id.content_container)
    LinearLayout mContentContainer;

    @BindView(R.id.notification_switcher)
    SwitchCompat mNotificationSwitcher;

    @BindView(R.id.language_spinner)
    Spinner mLanguageSpinner;

    @BindView(R.id.currency_container)
    View mCurrencyContainer;

    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;

    @BindView(R.id.settings_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.save_account)
    CircularProgressButton mSaveAccountButton;

    @BindString(R.string.MY_SETTINGS)
    String mTitle;

    private MySettingsContract.Presenter mPresenter;
    /**
     * Taken from the host activity in onAttach. It supplies the brand color for the refresh
     * spinner, the save button and the switch, and it is passed to the presenter.
     */
    private MenuController mMenuController;

    /**
     * The settings last loaded or saved; null until the first load, so save does nothing before.
     */
    private AccountSettings mAccountSettings;

    /**
     * The bundle is empty; the screen needs no arguments.
     */
    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle args = new Bundle();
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
        View root = inflater.inflate(R.layout.fragment_my_settings, container, false);
        // Fills the bound fields, the title string and the save click from the inflated root; none
        // of them may be used before this call.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Built here rather than earlier because its callbacks touch views that exist only after
        // binding.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        // In indeterminate mode the button keeps spinning from setProgressStart until
        // setProgressSuccess or setProgressError ends the save.
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setStrokedStyle(mMenuController.getBrandColor());
        SwitchCompatStyleFactory.initSwitcher(mNotificationSwitcher, mMenuController.getBrandColor());
        // Runs last, since requestSettings needs both the presenter and the refresh layout set up
        // above.
        requestSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        String serverTitle = mPresenter.serverScreenTitle();
        // A title from the server wins; when it is empty, the local MY_SETTINGS string is used.
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The check allows for a view that was never bound. A spinner still running is cleared, so
        // it is not left showing when the screen returns.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void requestSettings() {
        // The spinner stays on until onGetAccountSuccess or onGetAccountError turns it off.
        mRefreshLayout.setRefreshing(true);
        mPresenter.requestGetAccountSettings(deviceId());
    }

    /**
     * Settings are kept per device, under the same id the push registration sends.
     */
    private String deviceId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean isCurrenciesEmpty) {
        Logger.v(TAG, "onGetAccountSuccess, " + settings);
        mRefreshLayout.setRefreshing(false);
        mAccountSettings = settings;
        mNotificationSwitcher.setChecked(settings.showNotifications());
        // The adapter is rebuilt on every load. Because position equals language id, the id from
        // the settings selects its row directly.
        mLanguageSpinner.setAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, languageNames()));
        mLanguageSpinner.setSelection(settings.languageId());
        // With no currencies, the whole currency row is hidden and its spinner is left as it was.
        if (isCurrenciesEmpty) {
            mCurrencyContainer.setVisibility(View.GONE);
        } else {
            mCurrencyContainer.setVisibility(View.VISIBLE);
            mCurrencySpinner.setAdapter(new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_list_item_1, mPresenter.currencyCodes()));
            // toSpinnerId maps the account's currency id to its index in currencyCodes(), the same
            // array just set as the adapter.
            mCurrencySpinner.setSelection(mPresenter.toSpinnerId(settings.currencyId()));
        }
        // The content stays hidden until the first successful load.
        mContentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Each language is named in its own language, e.g. "Deutsch" for id 3.
     */
    private static String[] languageNames() {
        String[] names = new String[LANGUAGES_COUNT];
        // AccountSettings is the only id-to-code mapping here, so a spare instance is set to each
        // id from 0 to 11 in turn to read its code.
        AccountSettings settings = new AccountSettings();
        for (int languageId = 0; languageId < LANGUAGES_COUNT; languageId++) {
            settings.setLanguageId(languageId);
            Locale locale = new Locale(settings.getLanguageCode());
            names[languageId] = locale.getDisplayLanguage(locale);
        }
        return names;
    }

    @Override
    public void onGetAccountError(Integer errorStringId, String message) {
        Logger.v(TAG, "onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        // The content is not hidden, so after a failed refresh the widgets keep the values of the
        // last load.
        ErrorHelper.showToast(getContext(), errorStringId, message);
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        // toCurrencyId below needs the loaded currency id, so there is nothing to build before a
        // load.
        if (mAccountSettings == null) {
            return;
        }
        // The new object holds only the three edited values; no other field of the loaded settings
        // is copied into it.
        AccountSettings settings = new AccountSettings();
        settings.setShowNotifications(mNotificationSwitcher.isChecked());
        settings.setLanguageId(mLanguageSpinner.getSelectedItemPosition());
        settings.setCurrencyId(mPresenter.toCurrencyId(mAccountSettings.currencyId(),
                mCurrencySpinner.getSelectedItemPosition()));
        // Kept before the reply, so the next save passes this currency id to toCurrencyId even if
        // this save fails.
        mAccountSettings = settings;
        mSaveAccountButton.setProgressStart();
        mPresenter.requestSaveAccountSettings(settings, deviceId());
    }

    /**
     * A new language shows the next time the menu screen is created, which applies the locale.
     */
    @Override
    public void onSaveAccountSuccess() {
        Logger.v(TAG, "onSaveAccountSuccess");
        mSaveAccountButton.setProgressSuccess();
        ShowToastHelper.show(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
    }

    @Override
    public void onSaveAccountError(Integer errorStringId, String message) {
        Logger.v(TAG, "onSaveAccountError");
        mSaveAccountButton.setProgressError();
        ErrorHelper.showToast(getContext(), errorStringId, message);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestSettings();
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays usable on this screen.
        return true;
    }
}
