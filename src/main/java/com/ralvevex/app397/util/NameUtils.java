/*
 * Joins first and last name with a space for display, falling back to "Someone" when both are
 * empty according to Utils.isEmpty.
 */
package com.ralvevex.app397.util;

public final class NameUtils {

    public static String buildFullName(String firstName, String lastName) {
        boolean isFirstNameEmpty = Utils.isEmpty(firstName);
        boolean isLastNameEmpty = Utils.isEmpty(lastName);
        if (isFirstNameEmpty && isLastNameEmpty) {
            return "Someone";
        } else {
            final StringBuilder nameBuilder = new StringBuilder();
            if (!isFirstNameEmpty) {
                // For ("Ann", "Lee") this yields "Ann Lee"; with only a last name, just that name
                // is returned.
                nameBuilder.append(firstName).append(' ');
            }
            if (!isLastNameEmpty) {
                nameBuilder.append(lastName);
            }
            return nameBuilder.toString();
        }
    }
}
