/*
 * One currency from the config, parsed by Gson into an id, a name, a native symbol and a code. It
 * is Serializable so it can travel inside the serializable appointment and purchase models.
 */
package com.ralvevex.app397.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {

    private static final long serialVersionUID = 185315567561357996L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("symbolNative")
    private String mSymbolNative;

    @SerializedName("code")
    private String mCode;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * The accessor name drops "Native"; it returns the value read from the symbolNative key.
     */
    public String symbol() {
        return mSymbolNative;
    }

    public String code() {
        return mCode;
    }

    @Override
    public String toString() {
        return Currency.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, symbol<" + mSymbolNative + ">, code<" + mCode + ">";
    }
}
