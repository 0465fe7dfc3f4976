/*
 * Checks that the confirm field holds exactly the same text as the password field, comparing
 * untrimmed text with Utils.equalsObjects. On a mismatch the error goes on the password layout and
 * focus moves to the confirm field. On a match the error is cleared.
 */
package com.ralvevex.app397.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.Utils;

public class ConfirmPasswordValidator implements BaseValidator {

    private final TextInputLayout mPasswordLayout;
    private final EditText mPasswordEdit;
    private final EditText mConfirmPasswordEdit;
    private final Resources mResources;

    public ConfirmPasswordValidator(TextInputLayout passwordLayout, EditText passwordEdit, EditText confirmPasswordEdit) {
        mPasswordLayout = passwordLayout;
        mPasswordEdit = passwordEdit;
        mConfirmPasswordEdit = confirmPasswordEdit;
        mResources = passwordEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // Nothing is trimmed, so "abc" and "abc " count as different and fail.
        String password = mPasswordEdit.getText().toString();
        String confirmPassword = mConfirmPasswordEdit.getText().toString();
        if (!Utils.equalsObjects(password, confirmPassword)) {
            // The message lands on mPasswordLayout because this class holds no layout for the
            // second field. A passing run also clears any other error shown on that same layout.
            mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
            return false;
        } else {
            mPasswordLayout.setError(null);
            return true;
        }
    }
}
