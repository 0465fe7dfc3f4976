/*
 * Checks an email field with ValidationUtils.isValidEmail, using the raw text. A failure sets an
 * error on the layout and focuses the field. A pass clears the error, so running again after a fix
 * removes the old message.
 */
package com.ralvevex.app397.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app397.R;

public class EmailValidator implements BaseValidator {

    private final TextInputLayout mEmailLayout;
    private final EditText mEmailEdit;
    private final Resources mResources;

    public EmailValidator(TextInputLayout emailLayout, EditText emailEdit) {
        mEmailLayout = emailLayout;
        mEmailEdit = emailEdit;
        mResources = emailEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // Unlike the phone and empty-text checks, this text is not trimmed, so surrounding spaces
        // are judged by isValidEmail.
        String email = mEmailEdit.getText().toString();
        if (!ValidationUtils.isValidEmail(email)) {
            mEmailLayout.setError(mResources.getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return false;
        } else {
            mEmailLayout.setError(null);
            return true;
        }
    }
}
