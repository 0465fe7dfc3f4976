/*
 * Treats the spinner as unanswered when its selected position equals the given placeholder
 * position. In that case it shows an INFO toast asking for a country, instead of a field error.
 */
package com.ralvevex.app397.util.validation;

import android.widget.Spinner;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

public class CountryValidator implements BaseValidator {

    private final Spinner mCountrySpinner;
    /**
     * Holds a position index compared with getSelectedItemPosition, not a resource id; for example
     * 0 when the first row is a prompt.
     */
    private final int mNothingSelectedId;

    public CountryValidator(Spinner countrySpinner, int nothingSelectedId) {
        mCountrySpinner = countrySpinner;
        mNothingSelectedId = nothingSelectedId;
    }

    @Override
    public boolean isValid() {
        int pos = mCountrySpinner.getSelectedItemPosition();
        // No error text is set and focus is not moved; the toast is the only feedback.
        if (pos == mNothingSelectedId) {
            ShowToastHelper.show(mCountrySpinner.getContext(), R.string.SELECT_YOUR_COUNTRY, ToastType.INFO);
            return false;
        } else {
            return true;
        }
    }
}
