/*
 * Shows a number as text on an oval background whose fill colour is set separately; every
 * constructor runs the same setup, which installs that background and centres the text.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Round badge with a count, e.g. the unread chat messages of a drawer item.
 */
public class NotificationBadgeView extends AppCompatTextView {

    /**
     * Kept as a field so setBadgeColor can recolour the same drawable that init installed as the
     * background.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBackground.setShape(GradientDrawable.OVAL);
        setBackground(mBackground);
        setGravity(Gravity.CENTER);
    }

    public void setNotificationCount(int count) {
        // Any int is shown as is, so zero shows "0" and a negative count shows its minus sign.
        setText(String.valueOf(count));
    }

    public void setBadgeColor(int brandColor) {
        mBackground.setColor(brandColor);
    }
}
