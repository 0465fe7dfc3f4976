/*
 * Requires a field to hold some text after EditTextUtils.trimEditText. When it is empty, a
 * caller-chosen error string is shown on the layout and the field is focused. Passing clears the
 * error.
 */
package com.ralvevex.app397.util.validation;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app397.view.EditTextUtils;

public class EmptyEditTextValidator implements BaseValidator {

    private final TextInputLayout mEditLayout;
    private final EditText mEditText;
    private final Resources mResources;
    /**
     * A string resource id resolved only on failure, so one class can serve many required fields
     * with different messages.
     */
    private final int mErrorMsgId;

    public EmptyEditTextValidator(TextInputLayout editLayout, EditText editText, @StringRes int errorMsgId) {
        mEditLayout = editLayout;
        mEditText = editText;
        mResources = editText.getResources();
        mErrorMsgId = errorMsgId;
    }

    @Override
    public boolean isValid() {
        String text = EditTextUtils.trimEditText(mEditText);
        // A field holding only what trimEditText removes counts as empty here.
        if (text.isEmpty()) {
            mEditLayout.setError(mResources.getString(mErrorMsgId));
            mEditText.requestFocus();
            return false;
        } else {
            mEditLayout.setError(null);
            return true;
        }
    }
}
