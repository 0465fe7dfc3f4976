/*
 * Fails unless the terms checkbox is ticked. On failure it shows an ERROR toast rather than a
 * field error, since no layout is held for one.
 */
package com.ralvevex.app397.util.validation;

import android.widget.CheckBox;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

public class TermsValidator implements BaseValidator {

    private final CheckBox mTermsCheckbox;

    public TermsValidator(CheckBox termsCheckbox) {
        mTermsCheckbox = termsCheckbox;
    }

    @Override
    public boolean isValid() {
        if (!mTermsCheckbox.isChecked()) {
            ShowToastHelper.show(mTermsCheckbox.getContext(), R.string.WRONG_TERMS_VALIDATION, ToastType.ERROR);
            return false;
        } else {
            return true;
        }
    }
}
