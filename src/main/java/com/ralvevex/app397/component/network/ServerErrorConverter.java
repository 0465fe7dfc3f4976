/*
 * Translates an error code string sent by the server into the id of a localized Android string
 * resource that the app can show to the user. The lookup is a single static method with no state.
 * Each known code maps to the string resource of the same name. Any code not listed yields null,
 * which tells the caller to fall back to other text, such as the raw server message. Five codes
 * are also public constants, so other code can compare a server message against them without
 * repeating the literal.
 */
package com.ralvevex.app397.component.network;

import com.ralvevex.app397.R;

public class ServerErrorConverter {
    
    /**
     * Codes that callers may need to test for directly. The switch below uses these constants as
     * case labels, so changing a value here changes both the match and any comparison made
     * elsewhere.
     */
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";
    public static final String ERROR_COUPON_HAS_BEEN_USED = "ERROR_COUPON_HAS_BEEN_USED";
    
    /**
     * Returns a resource id for a known code and null otherwise; the boxed Integer return type is
     * what lets null signal an unknown code. For example, "ERROR_COUPON_IS_EXPIRED" yields
     * R.string.ERROR_COUPON_IS_EXPIRED, while "SOMETHING_ELSE" yields null.
     */
    public static Integer getResourceIdByErrorMessage(String serverErrorMessage) {
        Integer resourceId;
        // Matching is exact and case sensitive, as with String.equals, so a lowercase or padded
        // code falls to the default. A null argument makes a String switch throw
        // NullPointerException, so callers must pass a non-null code.
        switch (serverErrorMessage) {
            // The server code here has no ERROR_ prefix while the resource name has one; every
            // other case keeps the two names identical.
            case "AN_INTERNAL_SERVER_ERROR":
                resourceId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                break;
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID":
                resourceId = R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_CONFIRMATION_CODE_IS_INVALID":
                resourceId = R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
                break;
            case "ERROR_CATEGORY_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
                break;
            case "ERROR_SERVICE_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_SERVICE_ID_IS_INCORRECT;
                break;
            case "ERROR_STAFF_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_STAFF_ID_IS_INCORRECT;
                break;
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PRODUCT_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_ACCOUNT_ALREADY_EXISTS":
                resourceId = R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
                break;
            case "ERROR_APP_ID_IS_INVALID":
                resourceId = R.string.ERROR_APP_ID_IS_INVALID;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS":
                resourceId = R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS":
                resourceId = R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
                break;
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT":
                resourceId = R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
                break;
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME":
                resourceId = R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
                break;
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED":
                resourceId = R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
                break;
            case "ERROR_CLIENT_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_CLIENT_ID_IS_INCORRECT;
                break;
            case "ERROR_BOOKING_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_BOOKING_ID_IS_INCORRECT;
                break;
            case "ERROR_APP_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_APP_ID_IS_INCORRECT;
                break;
            case "ERROR_FEED_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_FEED_ID_IS_INCORRECT;
                break;
            case "ERROR_PURCHASE_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
                break;
            case "ERROR_CURRENCY_ID_IS_INCORRECT":
                resourceId = R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
                break;
            case "ERROR_PASSWORD_IS_INVALID":
                resourceId = R.string.ERROR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED":
                resourceId = R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
                break;
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED":
                resourceId = R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
                break;
            case "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE":
                resourceId = R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE;
                break;
            case "ERROR_COUPON_CODE_IS_INVALID":
                resourceId = R.string.ERROR_COUPON_CODE_IS_INVALID;
                break;
            case "ERROR_PRODUCT_QUANTITY_IS_INCORRECT":
                resourceId = R.string.ERROR_PRODUCT_QUANTITY_IS_INCORRECT;
                break;
            case "ERROR_USER_IS_BLOCKED":
                resourceId = R.string.ERROR_USER_IS_BLOCKED;
                break;
            case "ERROR_COUPON_IS_EXPIRED":
                resourceId = R.string.ERROR_COUPON_IS_EXPIRED;
                break;
            // Constants are allowed as labels because they are compile-time constant strings. Two
            // labels with the same value would not compile, which keeps each code unique.
            case ERROR_TIME_FOR_BOOKING_IS_NOT_FREE:
                resourceId = R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;
                break;
            case ERROR_TRIAL_PERIOD_IS_EXPIRED:
                resourceId = R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
                break;
            case ERROR_MONTHLY_FEE_IS_EXPIRED:
                resourceId = R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
                break;
            case ERROR_APPLICATION_IS_STOPPED:
                resourceId = R.string.ERROR_APPLICATION_IS_STOPPED;
                break;
            case ERROR_COUPON_HAS_BEEN_USED:
                resourceId = R.string.ERROR_COUPON_HAS_BEEN_USED;
                break;
            // Unknown, new or misspelled codes end here and return null rather than a generic
            // message.
            default:
                resourceId = null;
                break;
        }
        return resourceId;
    }
}
