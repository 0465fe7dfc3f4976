/*
 * Checks password text with ValidationUtils.isValidPassword and reports through the
 * TextInputLayout: error text and focus on failure, error cleared on success.
 */
package com.ralvevex.app397.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app397.R;

public class PasswordValidator implements BaseValidator {

    private final TextInputLayout mPasswordLayout;
    private final EditText mPasswordEdit;
    private final Resources mResources;

    public PasswordValidator(TextInputLayout passwordLayout, EditText passwordEdit) {
        mPasswordLayout = passwordLayout;
        mPasswordEdit = passwordEdit;
        mResources = passwordEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // The text is used as typed with no trimming, so leading or trailing spaces count as part
        // of the password.
        String password = mPasswordEdit.getText().toString();
        if (!ValidationUtils.isValidPassword(password)) {
            mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
            return false;
        } else {
            mPasswordLayout.setError(null);
            return true;
        }
    }
}
