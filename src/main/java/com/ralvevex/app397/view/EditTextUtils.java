/*
 * Trims an EditText's text, writes it back to the field, and returns it.
 */
package com.ralvevex.app397.view;

import android.widget.EditText;

public final class EditTextUtils {

    public static String trimEditText(EditText editText) {
        String result = editText.getText().toString().trim();
        editText.setText(result);
        return result;
    }
}
