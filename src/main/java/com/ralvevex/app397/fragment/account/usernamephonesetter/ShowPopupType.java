/*
 * Selects which steps the dialog shows: name, phone, or both.
 */
package com.ralvevex.app397.fragment.account.usernamephonesetter;

enum ShowPopupType {
    ONLY_NAME,
    ONLY_PHONE,
    BOTH_FIELDS
}
