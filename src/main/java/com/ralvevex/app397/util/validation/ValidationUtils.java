package com.ralvevex.app397.util.validation;

import android.util.Patterns;

/**
 * Input rules. Values are checked as given (not trimmed), and null is never valid.
 */
public class ValidationUtils {

    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MIN_PHONE_DIGITS = 7;
    private static final int MAX_PHONE_DIGITS = 15;

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A phone number as dialled (digits, an optional leading +, spaces, dashes, dots or
     * parentheses) holding 7 to 15 digits.
     */
    public static boolean isValidCellPhone(String phone) {
        if (phone == null || !Patterns.PHONE.matcher(phone).matches()) {
            return false;
        }
        int digits = phone.replaceAll("[^0-9]", "").length();
        return digits >= MIN_PHONE_DIGITS && digits <= MAX_PHONE_DIGITS;
    }

    /**
     * At least 6 characters; spaces count.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
