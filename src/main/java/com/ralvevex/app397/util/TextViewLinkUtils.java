/*
 * Turns text in a TextView into tappable links: Linkify's built-in detectors run first, then a
 * custom pass links phone-like digit runs as tel: URIs.
 */
package com.ralvevex.app397.util;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewLinkUtils {

    private static final String TEL_SCHEME = "tel:";

    /**
     * An optional plus followed by 10 to 13 digits, so "+380501234567" matches and becomes
     * "tel:+380501234567", while a 9-digit run is left alone.
     */
    private static Pattern PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}");

    public static void makeTextViewClickable(TextView view) {
        Linkify.TransformFilter filter = new Linkify.TransformFilter() {
            @Override
            public final String transformUrl(Matcher match, String url) {
                return match.group();
            }
        };
        Linkify.addLinks(view, Linkify.ALL);
        Linkify.addLinks(view, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, filter);
    }
}
