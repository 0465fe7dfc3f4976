/*
 * Share settings from the config: an app string, product and feed patterns, and a replaceable key.
 * Gson fills them from JSON keys of the same names, and each has a plain get/set pair with no
 * logic.
 */
package com.ralvevex.app397.model.settings;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {

    @SerializedName("app")
    private String app;

    @SerializedName("productPattern")
    private String productPattern;

    @SerializedName("feedPattern")
    private String feedPattern;

    @SerializedName("replaceableKey")
    private String replaceableKey;

    public String getApp() {
        return app;
    }

    public void setApp(String mApp) {
        this.app = mApp;
    }

    public String getProductPattern() {
        return productPattern;
    }

    public void setProductPattern(String productPattern) {
        this.productPattern = productPattern;
    }

    public String getFeedPattern() {
        return feedPattern;
    }

    public void setFeedPattern(String mFeedPattern) {
        this.feedPattern = mFeedPattern;
    }

    public String getReplaceableKey() {
        return replaceableKey;
    }

    public void setReplaceableKey(String replaceableKey) {
        this.replaceableKey = replaceableKey;
    }
}
