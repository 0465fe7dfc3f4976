/*
 * Builds a SpannableString with coloured, non-underlined clickable ranges, letting callers chain
 * addLink calls and then take the result from build.
 */
package com.ralvevex.app397.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpannableBuilder {

    private final SpannableString mSpannable;
    private final int mLinkColor;

    public LinkSpannableBuilder(String text, int linkColor) {
        mSpannable = new SpannableString(text);
        mLinkColor = linkColor;
    }

    public LinkSpannableBuilder addLink(int startIdx, int endIdx, final ClickableSpan clickableSpan) {
        return addLink(startIdx, endIdx, mLinkColor, clickableSpan);
    }

    /**
     * The range is given as character offsets, start inclusive and end exclusive; setSpan throws
     * IndexOutOfBoundsException if it falls outside the text. Clicks are forwarded to the given
     * span, while the drawing is overridden here.
     */
    public LinkSpannableBuilder addLink(int startIdx, int endIdx, final int linkColor, final ClickableSpan clickableSpan) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        };
        mSpannable.setSpan(span, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the same instance on every call, so links added afterwards also appear in a value
     * already returned.
     */
    public SpannableString build() {
        return mSpannable;
    }
}
