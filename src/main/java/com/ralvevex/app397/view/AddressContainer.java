/*
 * Compound vertical form for a postal address: it inflates city, address and zip code fields plus
 * a country spinner, and validates them as a group. Countries come from CountryCodeHelper as a map
 * whose values are shown in the spinner behind a nothing-selected adapter, so position 0 means no
 * choice and position p maps to the value at index p - 1. The text getters return trimmed input,
 * the country getter returns a code looked up from the selected name, and areInputsValid delegates
 * to the validator chain built during init.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.ralvevex.app397.R;
import com.ralvevex.app397.adapter.NothingSelectedSpinnerAdapter;
import com.ralvevex.app397.util.CountryCodeHelper;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.validation.BaseValidator;
import com.ralvevex.app397.util.validation.CountryValidator;
import com.ralvevex.app397.util.validation.EmptyEditTextValidator;
import com.ralvevex.app397.util.validation.ValidationHelper;

import java.util.HashMap;

public class AddressContainer extends LinearLayout {

    /**
     * The spinner position the code treats as no country chosen. Real countries start at position
     * 1.
     */
    private static final int NOTHING_SELECTED = 0;
    private HashMap<String, String> mAvailableCountries;
    private EditText mCityView;
    private EditText mAddressView;
    private EditText mZipCodeView;
    private Spinner mCountriesSpinner;
    /**
     * Built once in init. It checks the country selection first, then that each of the three text
     * fields is not empty.
     */
    private BaseValidator mValidationHelper;

    public AddressContainer(Context context) {
        super(context);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout to it and returns it, so root and
        // this refer to the same view.
        final View root = inflate(getContext(), R.layout.address_inputs, this);
        setOrientation(LinearLayout.VERTICAL);
        
        TextInputLayout cityLayout = (TextInputLayout) root.findViewById(R.id.city_layout);
        mCityView = (EditText) root.findViewById(R.id.city);
        
        TextInputLayout addressLayout = (TextInputLayout) root.findViewById(R.id.address_layout);
        mAddressView = (EditText) root.findViewById(R.id.address);
        
        TextInputLayout zipCodeLayout = (TextInputLayout) root.findViewById(R.id.zip_code_layout);
        mZipCodeView = (EditText) root.findViewById(R.id.zip_code);

        mAvailableCountries = CountryCodeHelper.getCountries();

        Utils.setInputTextLayoutGrey(mCityView, mAddressView, mZipCodeView);

        mCountriesSpinner = (Spinner) findViewById(R.id.countries_spinner);

        // The spinner order follows the map's values order. country and getPositionByCountry
        // rebuild the same array, so the index mapping holds only while the map is not modified.
        ArrayAdapter<CharSequence> countriesAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                mAvailableCountries.values().toArray(new String[0]));
        countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountriesSpinner.setPrompt(getResources().getString(R.string.SELECT_YOUR_COUNTRY));

        SpinnerAdapter nothingSelectAdapter = new NothingSelectedSpinnerAdapter(countriesAdapter,
                R.layout.country_spinner_item, getContext());
        mCountriesSpinner.setAdapter(nothingSelectAdapter);

        mValidationHelper = new ValidationHelper()
                .add(new CountryValidator(mCountriesSpinner, NOTHING_SELECTED))
                .add(new EmptyEditTextValidator(cityLayout, mCityView, R.string.WRONG_CITY_VALIDATION))
                .add(new EmptyEditTextValidator(addressLayout, mAddressView, R.string.WRONG_ADDRESS_VALIDATION))
                .add(new EmptyEditTextValidator(zipCodeLayout, mZipCodeView, R.string.WRONG_APARTMENT_VALIDATION));
    }

    /**
     * Leading and trailing whitespace is removed only from the returned value. The field's text is
     * left unchanged.
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public boolean areInputsValid() {
        return mValidationHelper.isValid();
    }

    /**
     * Expects a country display name, not a code. See getPositionByCountry for how unmatched
     * values are handled.
     */
    public void setCountry(String country) {
        mCountriesSpinner.setSelection(getPositionByCountry(country));
    }

    public String country() {
        int pos = mCountriesSpinner.getSelectedItemPosition();
        if (pos == NOTHING_SELECTED) {
            return "";
        }
        // Shifts by one to skip the placeholder row. For example, position 3 reads index 2 of the
        // values array, and that name is then converted to its code.
        String selectedCountry = mAvailableCountries.values().toArray(new String[0])[pos - 1];
        return CountryCodeHelper.getCountryCode(selectedCountry);
    }

    public void setCity(String city) {
        mCityView.setText(city);
    }

    public String city() {
        return getTrimmedText(mCityView);
    }

    public void setAddress(String address) {
        mAddressView.setText(address);
    }

    public String address() {
        return getTrimmedText(mAddressView);
    }

    public void setZipCode(String zipCode) {
        mZipCodeView.setText(zipCode);
    }

    public String zipCode() {
        return getTrimmedText(mZipCodeView);
    }

    private int getPositionByCountry(String countryToSearch) {
        int position = 0;
        String[] countries = mAvailableCountries.values().toArray(new String[0]);
        // Null or empty input, like a name with no match, leaves position 0, so the spinner shows
        // no selection.
        if (countryToSearch == null || countryToSearch.isEmpty()) {
            return position;
        }
        for (int i = 0; i < countries.length; i++) {
            // Matches display names ignoring case, then adds one for the placeholder row, so index
            // 0 becomes position 1.
            if (countries[i].equalsIgnoreCase(countryToSearch)) {
                return i + 1;
            }
        }
        return position;
    }
}
