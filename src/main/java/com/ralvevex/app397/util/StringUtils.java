package com.ralvevex.app397.util;

import java.util.List;

public class StringUtils {

    /**
     * Joins the items with the separator and starts a new line after every perLine items. For
     * example a, b, c with ", " and 2 gives "a, b" and "c" on two lines.
     */
    public static String concatAndSplitByLines(List<String> items, String separator, int perLine) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(i % perLine == 0 ? "\n" : separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
