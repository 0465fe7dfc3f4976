/*
 * Checks a phone field's trimmed text with ValidationUtils.isValidCellPhone and reports the result
 * on its TextInputLayout. On failure it sets an error and focuses the field; on success it clears
 * the error.
 */
package com.ralvevex.app397.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.EditTextUtils;

public class CellPhoneValidator implements BaseValidator {

    private final TextInputLayout mPhoneLayout;
    private final EditText mPhoneEdit;
    private final Resources mResources;

    public CellPhoneValidator(TextInputLayout phoneLayout, EditText phoneEdit) {
        mPhoneLayout = phoneLayout;
        mPhoneEdit = phoneEdit;
        // Resources are taken once from the EditText, so isValid can look up the error string
        // without a Context.
        mResources = phoneEdit.getResources();
    }

    @Override
    public boolean isValid() {
        String phoneNumber = EditTextUtils.trimEditText(mPhoneEdit);
        if (!ValidationUtils.isValidCellPhone(phoneNumber)) {
            mPhoneLayout.setError(mResources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            // Under ValidationHelper the chain stops at the first failure, so the field left
            // focused is the first one that failed.
            mPhoneEdit.requestFocus();
            return false;
        } else {
            mPhoneLayout.setError(null);
            return true;
        }
    }
}
