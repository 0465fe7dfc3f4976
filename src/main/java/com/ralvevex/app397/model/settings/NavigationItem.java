/*
 * A menu entry that pairs a type code from MenuType with a display name. It can come from JSON or
 * be built in code through the constructor.
 */
package com.ralvevex.app397.model.settings;

import com.google.gson.annotations.SerializedName;

public class NavigationItem {

    /**
     * Codes 0 to 7 compared with type(). An unknown code matches none of them.
     */
    public interface MenuType {
        public static final int FEED = 0;
        public static final int SHOP = 1;
        public static final int MY_ACCOUNT = 2;
        public static final int ABOUT = 3;
        public static final int GALLERY = 4;
        public static final int CHAT = 5;
        public static final int MY_SETTINGS = 6;
        public static final int BOOKING = 7;
    }

    @SerializedName("type")
    private int mType;

    @SerializedName("name")
    private String mName;

    public NavigationItem(int type, String name) {
        mType = type;
        mName = name;
    }

    public int type() {
        return mType;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        return NavigationItem.class.getSimpleName() + ", type<" + mType + ">, name<" + mName + ">";
    }
}
