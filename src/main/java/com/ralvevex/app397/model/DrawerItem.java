/*
 * Describes one drawer entry: an optional icon id, a title, an int type, a count and a click
 * action. Everything except the count is fixed when the item is built.
 */
package com.ralvevex.app397.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DrawerItem {
    
    private final String mTitle;
    private final Integer mIconId;
    private final int mType;
    private final Runnable mOnClickedListener;
    /**
     * The only field that is not final, so a caller can change the count in place without
     * rebuilding the item.
     */
    private int mCounter;
    
    /**
     * The icon id may be null, while the title and click action are expected to be present; the
     * type value is stored as given and never checked here.
     */
    public DrawerItem(@Nullable Integer iconId, @NonNull String title, int type, int counter, @NonNull Runnable onClickedListener) {
        mIconId = iconId;
        mTitle = title;
        mType = type;
        mCounter = counter;
        mOnClickedListener = onClickedListener;
    }
    
    public int type() {
        return mType;
    }
    
    public int counter() {
        return mCounter;
    }
    
    public void setCounter(int counter) {
        mCounter = counter;
    }
    
    @Nullable
    public Integer iconId() {
        return mIconId;
    }
    
    @NonNull
    public String title() {
        return mTitle;
    }
    
    @NonNull
    public Runnable onClickListener() {
        return mOnClickedListener;
    }
    
}
